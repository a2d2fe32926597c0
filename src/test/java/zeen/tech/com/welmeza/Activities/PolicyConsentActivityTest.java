/*
 * Robolectric checks of the two consent screens. PolicyConsentActivity is started with country and
 * age extras and must show them in its text, while PolicyConsentAgreeActivity is built without
 * extras. Each test clicks a button and reads the activity's result code from its shadow: 2 for
 * agree and 3 for decline. It then checks that the activity is finishing, so the caller gets the
 * result back.
 */
package zeen.tech.com.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welmeza.childapp.AppIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyConsentActivityTest {

    @Test
    public void showsTextFromExtrasAndAgreeReturnsTwo() {
        // The ages are passed as strings, not ints. The text check below expects the consent age
        // 20 at the very start and the child age 12 between spaces.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyConsentActivity.class)
                .putExtra("country", "Thailand").putExtra("consentAge", "20").putExtra("childAge", "12");
        PolicyConsentActivity activity = Robolectric.buildActivity(PolicyConsentActivity.class, intent).setup().get();
        String text = ((TextView) activity.findViewById(AppIds.consentText)).getText().toString();
        assertTrue(text, text.startsWith("20 ") && text.contains("Thailand") && text.contains(" 12 "));
        activity.findViewById(AppIds.consentAgreeButton).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeScreenReturnsTwoAndDeclineThree() {
        PolicyConsentAgreeActivity agree = Robolectric.buildActivity(PolicyConsentAgreeActivity.class).setup().get();
        agree.findViewById(AppIds.agreeButton).performClick();
        assertEquals(2, shadowOf(agree).getResultCode());
        // A fresh activity is built for decline because the first one has already set its result
        // and is finishing.
        PolicyConsentAgreeActivity decline = Robolectric.buildActivity(PolicyConsentAgreeActivity.class).setup().get();
        decline.findViewById(AppIds.declineButton).performClick();
        assertEquals(3, shadowOf(decline).getResultCode());
        assertTrue(decline.isFinishing());
    }
}
