/*
 * Follows the first-run path in Thai: choosing the Thai card and confirming stores the code "th"
 * and the selected flag, starts SplashActivity1 and finishes the chooser. Each following screen is
 * built from the intent the one before it started. The test then checks that the splash runs with
 * a Thai locale and that the account screen's button shows the Thai string resource.
 */
package zeen.tech.com.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.welmeza.childapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zeen.tech.com.welmeza.Utils.DataManager;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {

    @Test
    public void thaiIsStoredAndSetupGoesOnInThai() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        activity.findViewById(R.id.thai_card).performClick();
        activity.findViewById(R.id.choose_lang_done_btn).performClick();

        DataManager dataManager = new DataManager(activity);
        assertEquals("th", dataManager.getLanguage());
        assertTrue(dataManager.isLanguageSelected());
        // getNextStartedActivity also removes the intent from the queue, so the splash's own next
        // intent below is read fresh.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity1.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class, next).setup().get();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AccountStepsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("th", splash.getResources().getConfiguration().locale.getLanguage());
        AccountStepsActivity steps = Robolectric.buildActivity(AccountStepsActivity.class, next).setup().get();
        assertEquals("ผู้ปกครองที่เพิ่มอุปกรณ์ของเด็กคนนี้",
                ((Button) steps.findViewById(R.id.child_device_btn)).getText().toString());
    }
}
