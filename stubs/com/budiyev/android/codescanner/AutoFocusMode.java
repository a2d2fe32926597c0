/*
 * Stand-in for the code scanner's focus mode (com.budiyev.android.codescanner.AutoFocusMode), the
 * value this app sets. The stand-in camera's frames are image files, so focus changes nothing.
 */
package com.budiyev.android.codescanner;

/**
 * The library also offers CONTINUOUS.
 */
public enum AutoFocusMode {
    SAFE
}
