/*
 * Static helpers for the onboarding screens: window styling is passed on to
 * ParentalHelper.Companion.configureWindow, and launches use an explicit intent with a
 * right-to-left slide.
 */
package zeen.tech.com.welmeza.permission.dialog;

import android.app.Activity;
import android.content.Intent;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Utils.ParentalHelper;

/**
 * Screen styling and moves between the onboarding screens.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void applyScreenStyle(Activity activity) {
        ParentalHelper.Companion.configureWindow(activity);
    }

    /**
     * Opens the next screen with the app's slide animation; finishCurrent closes this one.
     */
    public static void launchActivity(Activity activity, Class<?> target, boolean finishCurrent) {
        activity.startActivity(new Intent(activity, target));
        // Must come right after startActivity so that it applies to this launch.
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        if (finishCurrent) {
            // Finishing after the start keeps the new screen on top and removes this one from the
            // back stack.
            activity.finish();
        }
    }
}
