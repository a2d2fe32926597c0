/*
 * Stand-in for the code scanner's error callback (com.budiyev.android.codescanner.ErrorCallback).
 * Called off the main thread with the reason the camera gave no code.
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {

    void onError(Throwable thrown);
}
