/*
 * Stand-in for the old support-library ExifInterface (android.support.media.ExifInterface), which
 * Picasso 2.71828 loads to read a file's orientation and which no registry here serves. It is the
 * AndroidX ExifInterface under the old name: Picasso calls the (String) constructor and the
 * inherited getAttributeInt.
 */
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
