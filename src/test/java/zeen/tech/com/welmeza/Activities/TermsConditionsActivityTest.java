/*
 * Checks that accepting the terms stores the flag through DataManager and sends the user back to
 * SplashActivity1, which then picks the next onboarding step. The flag is read through fresh
 * DataManager instances, so it must be persisted and not only held by the activity.
 */
package zeen.tech.com.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welmeza.childapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zeen.tech.com.welmeza.Utils.DataManager;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActivityTest {

    @Test
    public void acceptingStoresItAndGoesOn() {
        TermsConditionsActivity activity = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        assertFalse(new DataManager(activity).isTermsAccepted());
        activity.findViewById(R.id.accept_terms_btn).performClick();
        assertTrue(new DataManager(activity).isTermsAccepted());
        assertEquals(SplashActivity1.class.getName(), SplashActivity1Test.nextScreen(activity));
        assertTrue(activity.isFinishing());
    }
}
