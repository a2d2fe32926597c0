/*
 * Walks the tutorial from its start button through the four ViewPager pages to
 * AccessibilityPermission, and then on to NewPermissionActivity. The main looper is idled after
 * each step so posted page callbacks run before the bottom bar's visibility is read. The
 * permission screen is built from the exact intent the tutorial started. Its controller is kept so
 * that a pause and resume can imitate coming back from the system settings.
 */
package zeen.tech.com.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welmeza.childapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import aaaa.AccessibilityPermission;
import zeen.tech.com.welmeza.Utils.DataManager;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void pagesLeadToAccessibilityThenPermissions() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.get_started_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        View letsGo = tutorial.findViewById(R.id.bottom_rl);
        // Index 3 is the last of the four pages, where the bar must appear; index 2 must still
        // keep it hidden.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, letsGo.getVisibility());
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, letsGo.getVisibility());

        letsGo.performClick();
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(AccessibilityPermission.class.getName(), next.getComponent().getClassName());

        ActivityController<AccessibilityPermission> controller = Robolectric.buildActivity(AccessibilityPermission.class, next).setup();
        AccessibilityPermission permission = controller.get();
        permission.findViewById(R.id.allow_accessibility_btn).performClick();
        assertTrue(new DataManager(permission).isTutorialDone());
        // The accessibility settings open; coming back goes on to the permission list.
        assertNull(shadowOf(permission).getNextStartedActivity().getComponent());
        // The resume after the settings visit is what starts the permission list. Without it, no
        // next activity is recorded.
        controller.pause().resume();
        assertEquals(NewPermissionActivity.class.getName(), SplashActivity1Test.nextScreen(permission));
    }
}
