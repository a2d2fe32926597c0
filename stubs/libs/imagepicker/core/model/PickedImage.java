/*
 * Stand-in for the image picker's picked-image model (the ImagePicker library's Image class, named
 * libs.imagepicker.core.model.PickedImage in this app), which no registry here serves. One picked
 * image file: its path, and its URI made from that path.
 */
package libs.imagepicker.core.model;

import android.net.Uri;

import java.io.File;

public class PickedImage {
    private final String path;

    public PickedImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }
}
