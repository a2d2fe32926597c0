/*
 * Drives SplashActivity1 through the onboarding gates, relaunching it after each stored flag and
 * reading which activity it starts next. The flags are written through DataManager and ChildPrefs
 * in the application context, which the splash reads on every launch, so each step builds on the
 * state left by the one before. The second test checks that the AccountStepsActivity buttons write
 * the add-child and teen-signup flags that the login screen later reads.
 */
package zeen.tech.com.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.welmeza.childapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity1Test {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Shared with other tests in this package. It throws a NullPointerException if the activity
     * started nothing.
     */
    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String launch() {
        return nextScreen(Robolectric.buildActivity(SplashActivity1.class).setup().get());
    }

    @Test
    public void opensFirstUnfinishedStep() {
        DataManager dataManager = new DataManager(app);
        // Order matters, because a later flag only takes effect once all earlier ones are set. For
        // example, terms accepted without a PIN status still lands on LoginSignupActivity.
        assertEquals(ChooseLanguageActivity.class.getName(), launch());
        dataManager.setLanguageSelected(true);
        assertEquals(AccountStepsActivity.class.getName(), launch());
        dataManager.setLoggedIn(true);
        assertEquals(TermsConditionsActivity.class.getName(), launch());
        dataManager.setTermsAccepted(true);
        assertEquals(LoginSignupActivity.class.getName(), launch());
        ChildPrefs.putBoolean(app, "four_digit_pin_status", true);
        assertEquals(Pin4DigitActivity.class.getName(), launch());
    }

    @Test
    public void accountStepChoiceIsWhatLoginReads() {
        AccountStepsActivity steps = Robolectric.buildActivity(AccountStepsActivity.class).setup().get();
        steps.findViewById(R.id.teen_signup_btn).performClick();
        DataManager dataManager = new DataManager(app);
        assertTrue(dataManager.isAddChild() && dataManager.isTeenAppSignup());
        assertEquals(LoginSignupActivity.class.getName(), nextScreen(steps));
        // The same activity is clicked again. The child device button must clear the teen signup
        // flag while leaving add-child true.
        steps.findViewById(R.id.child_device_btn).performClick();
        assertTrue(dataManager.isAddChild());
        assertFalse(dataManager.isTeenAppSignup());
    }
}
