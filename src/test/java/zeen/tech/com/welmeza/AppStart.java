/*
 * Runs the launcher SplashActivity1 under Robolectric and follows every activity each screen
 * starts. Each next screen is built from the same intent, so extras carry over. The loop ends on
 * the first screen that starts nothing, and that screen's visible texts are printed. The
 * BackendServer is started on a free port first with its address put into backend.url, and it is
 * stopped in finally even if a screen fails to build.
 */
package zeen.tech.com.welmeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import zeen.tech.com.welmeza.Activities.SplashActivity1;

/**
 * The app's start as its host runs it: the launcher activity SplashActivity1 in Robolectric, with
 * the backend stand-in on this machine (backend.url), following the screens it opens by itself.
 * Prints the screen reached and its visible texts. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which start returns.
        System.setProperty("backend.url", "http://127.0.0.1:" + BackendServer.start(0));
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity1.class).setup().get();
            Intent next;
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                // The component's class name must be an Activity subclass, or asSubclass throws
                // ClassCastException.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Screen reached: " + screen.getClass().getName() + "\nVisible texts:" + texts);
        } finally {
            BackendServer.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible skips its whole subtree, so texts inside hidden containers
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons are TextView subclasses, so their labels are printed
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
