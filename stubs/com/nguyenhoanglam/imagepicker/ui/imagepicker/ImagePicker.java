/*
 * Stand-in for the ImagePicker library's result helpers
 * (com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker), which no registry here serves. A
 * picker's result Intent carries the picked files' paths as a String list extra "ImagePickerImages";
 * shouldHandleResult tells whether a result is such an answer to the given request code, and
 * getImages returns the picked images.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import com.nguyenhoanglam.imagepicker.model.Image;

public final class ImagePicker {
    private static final String EXTRA_IMAGES = "ImagePickerImages";

    private ImagePicker() {
    }

    public static boolean shouldHandleResult(int requestCode, int resultCode, Intent data, int expectedRequestCode) {
        return requestCode == expectedRequestCode && resultCode == Activity.RESULT_OK && data != null;
    }

    public static ArrayList<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        // Here the paths are plain strings, while the library's Intent carries Parcelable image
        // objects.
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_IMAGES);
        if (paths != null) {
            for (String path : paths) {
                images.add(new Image(path));
            }
        }
        return images;
    }
}
