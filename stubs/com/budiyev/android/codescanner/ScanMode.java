/*
 * Stand-in for the code scanner's scan mode (com.budiyev.android.codescanner.ScanMode), the value
 * this app sets: SINGLE stops the preview after one decoded code.
 */
package com.budiyev.android.codescanner;

/**
 * The library also has CONTINUOUS and PREVIEW.
 */
public enum ScanMode {
    SINGLE
}
