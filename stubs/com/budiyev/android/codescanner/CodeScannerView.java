/*
 * Stand-in for the code scanner's preview view (com.budiyev.android.codescanner.CodeScannerView),
 * a device camera's surface in the real library. Here a plain layout container that can be placed
 * in a layout XML and clicked; the frames it stands for are read by CodeScanner.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the library's view, this one draws no viewfinder frame or mask.
 */
public final class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
