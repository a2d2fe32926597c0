/*
 * Drives ThankYouActivity under Robolectric to check that asking for the consent email again shows
 * the server's answer in a toast. Each test starts JobBackend fresh and posts one teen signup for
 * Tom. It then opens the activity with a child_email extra and clicks the resend control. Once the
 * progress bar is hidden again, it reads the latest toast. The expected texts are the messages
 * BackendServer.resendConsent puts in its answer: one on success and "Child Not Found" for an
 * address with no pending child.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.welmeza.childapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zeen.tech.com.welmeza.Activities.ThankYouActivity;

/** A teen waiting for consent asks the backend stand-in to send the consent email again. */
@RunWith(RobolectricTestRunner.class)
public class ResendConsentTest {

    @Before
    public void setUp() throws Exception {
        JobBackend.start();
        // The teen signup path is the one BackendServer registers as pending with an email, which
        // is the state resendConsent searches for.
        JobBackend.post("/Child_device_information/child_signup_teen", "{\"parent_id\":\"1001\","
                + "\"child_device_id\":\"device-12\",\"child_name\":\"Tom\",\"age\":\"14\",\"child_email\":\"tom@example.com\"}");
    }

    @After
    public void stopBackend() {
        JobBackend.stop();
    }

    private static String resend(String childEmail) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThankYouActivity.class).putExtra("child_email", childEmail);
        ThankYouActivity activity = Robolectric.buildActivity(ThankYouActivity.class, intent).setup().get();
        View progressBar = activity.findViewById(R.id.progressBar);
        // The resend control is found by position, as the second child of the progress bar's
        // parent. A layout change that reorders that parent's children breaks this helper.
        ViewGroup root = (ViewGroup) progressBar.getParent();
        root.getChildAt(1).performClick();
        // The bar must already be visible right after the click, before any answer arrives, so the
        // later wait on INVISIBLE marks the answer being handled.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        JobBackend.await(() -> progressBar.getVisibility() == View.INVISIBLE);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void consentEmailIsSentAgain() throws Exception {
        assertEquals("Consent email sent to tom@example.com", resend("tom@example.com"));
    }

    @Test
    public void unknownEmailShowsTheServersMessage() throws Exception {
        assertEquals("Child Not Found", resend("nobody@example.com"));
    }
}
