/*
 * Stand-in for the tooltip library's Tooltip and its Builder (com.tooltip.Tooltip). Maven Central
 * serves it, but it needs the old support library's compat classes, whose resources clash with
 * AndroidX core's. show() opens a popup beside the anchor view holding the given text, in the
 * given text and background colours, padding (pixels) and corner radius (a dimension resource). The gravity picks the side: TOP above, LEFT/START left, RIGHT/END right,
 * anything else below. Cancelable: a tap outside closes it; dismiss on click: a tap on it closes it.
 */
package com.tooltip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builder only stores settings, and show() hands them to the private constructor, which builds,
 * places and opens the popup at once, so a Tooltip is already showing when returned. Placement
 * measures the text against the screen width and reads the anchor's on-screen position. START and
 * END are resolved by the anchor's layout direction, and both coordinates are clamped at zero.
 * Setter calls made after show() do not change the open tooltip.
 */
public final class Tooltip {
    private final PopupWindow popup;

    private Tooltip(Builder builder) {
        View anchor = builder.anchor;
        TextView content = new TextView(anchor.getContext());
        content.setText(builder.text);
        content.setTextColor(builder.textColor);
        int padding = Math.round(builder.padding);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        content.setBackground(background);

        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.cancelable);
        if (builder.dismissOnClick) {
            content.setOnClickListener(v -> dismiss());
        }

        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int centerX = location[0] + anchor.getWidth() / 2;
        int centerY = location[1] + anchor.getHeight() / 2;
        int x;
        int y;
        switch (Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection())) {
            case Gravity.TOP:
                x = centerX - width / 2;
                y = location[1] - height;
                break;
            case Gravity.LEFT:
                x = location[0] - width;
                y = centerY - height / 2;
                break;
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth();
                y = centerY - height / 2;
                break;
            default:
                x = centerX - width / 2;
                y = location[1] + anchor.getHeight();
                break;
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static final class Builder {
        private final View anchor;
        private boolean cancelable;
        private boolean dismissOnClick;
        private float cornerRadius;
        private int backgroundColor = Color.DKGRAY;
        private int gravity = Gravity.BOTTOM;
        private int textColor = Color.WHITE;
        private String text = "";
        private float padding;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setCornerRadius(int dimenRes) {
            this.cornerRadius = anchor.getResources().getDimension(dimenRes);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        public Tooltip show() {
            return new Tooltip(this);
        }
    }
}
