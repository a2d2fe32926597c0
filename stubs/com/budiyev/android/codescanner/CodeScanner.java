/*
 * Stand-in for the code scanner (com.budiyev.android.codescanner.CodeScanner), which drives a
 * device camera in the real library. This camera's frame is the image file named by the system
 * property "camera.frame". startPreview reads and decodes it with ZXing on a background thread,
 * like a camera frame, and hands the code to the decode callback (SINGLE mode: the preview then
 * stops, and a new startPreview scans again). With no frame, an unreadable file or no code of the
 * chosen formats in it, the error callback gets the cause. releaseResources stops the preview and
 * drops a decode still running.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CodeScanner {
    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());

    private List<BarcodeFormat> formats = ALL_FORMATS;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private boolean previewActive;
    // Each startPreview/releaseResources starts a new session; a decode of an older one is dropped.
    private int session;

    /**
     * The context and view are ignored here, while the library draws its camera preview into the
     * view.
     */
    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    // The camera, focus and flash settings mean nothing for an image file: accepted, no effect.
    public void setCamera(int cameraId) {
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
    }

    public void setFlashEnabled(boolean flashEnabled) {
    }

    // SINGLE is the only mode: every scan ends the preview.
    public void setScanMode(ScanMode scanMode) {
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public synchronized void startPreview() {
        if (previewActive) {
            return;
        }
        previewActive = true;
        int current = ++session;
        String frame = System.getProperty("camera.frame");
        new Thread(() -> scan(current, frame), "CodeScanner").start();
    }

    public synchronized void releaseResources() {
        previewActive = false;
        session++;
    }

    private void scan(int current, String frame) {
        Result result = null;
        Throwable failure = null;
        try {
            result = decode(frame);
        } catch (Exception e) {
            failure = e;
        }
        synchronized (this) {
            if (current != session) {
                return;
            }
            // SINGLE: one code (or one failure) ends the preview.
            previewActive = false;
        }
        if (result != null) {
            if (decodeCallback != null) {
                decodeCallback.onDecoded(result);
            }
        } else if (errorCallback != null) {
            errorCallback.onError(failure);
        }
    }

    private Result decode(String frame) throws Exception {
        if (frame == null || frame.isEmpty()) {
            throw new IllegalStateException("No camera frame: system property camera.frame is not set");
        }
        if (!new File(frame).isFile()) {
            throw new FileNotFoundException("No camera frame file: " + frame);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(frame);
        if (bitmap == null) {
            throw new FileNotFoundException("Camera frame is not a readable image: " + frame);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image, hints);
        } catch (NotFoundException e) {
            // The library keeps scanning when a frame holds no code, but here that ends the
            // preview and goes to the error callback.
            throw new IllegalStateException("No code in the camera frame: " + frame, e);
        }
    }
}
