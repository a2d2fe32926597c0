/*
 * Answers whether the device's manufacturer matches the one name compared in
 * isSupportedManufacturer and whether overlays may be drawn, and opens the system settings page
 * where this package can be granted the permission.
 */
package zeen.tech.com.welmeza.location.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The draw-over-other-apps permission. Only Xiaomi devices ask for it during onboarding (their
 * permission list has the extra auto-start entry), so they are the supported manufacturer.
 */
public final class OverlayPermissions {
    /**
     * The request code the overlay settings screen is opened with.
     */
    private static final int REQUEST_CODE = 2084;

    private OverlayPermissions() {
    }

    public static boolean isSupportedManufacturer() {
        // Compared ignoring case, so any capitalization of the reported manufacturer matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean canDrawOverlays(Context context) {
        // Before Android 6.0 the permission is granted at install; short-circuiting also keeps
        // Settings.canDrawOverlays, which is absent there, from being called.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // The result returns to the activity's onActivityResult with REQUEST_CODE, where the
        // caller must call canDrawOverlays again to learn the outcome.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
