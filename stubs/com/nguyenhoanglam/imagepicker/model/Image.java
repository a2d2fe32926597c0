/*
 * Stand-in for the ImagePicker library's picked-image model
 * (com.nguyenhoanglam.imagepicker.model.Image), which no registry here serves. One picked image
 * file: its path, and its URI made from that path.
 */
package com.nguyenhoanglam.imagepicker.model;

import android.net.Uri;

import java.io.File;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }
}
