/*
 * Stand-in for the code scanner's decode callback (com.budiyev.android.codescanner.DecodeCallback).
 * Called off the main thread, like a camera's, with the code found in a frame.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
