/*
 * Checks how the login screen routes a teen signup after a parent login, based on what the local
 * BackendServer already holds for this device. setUp starts the server, sets the device id to
 * device-5 and marks the session as an add-child teen signup. Each test first posts a registration
 * with JobBackend.post, then logs in and reads the activity started next. A pending teen goes to
 * ThankYouActivity, and an approved child goes to ComingSoonActivity or ChildBecameTeenActivity
 * depending on whether they have turned 13. An unknown device gets a toast and an add-child
 * dialog.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welmeza.childapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zeen.tech.com.welmeza.Activities.ChildBecameTeenActivity;
import zeen.tech.com.welmeza.Activities.ComingSoonActivity;
import zeen.tech.com.welmeza.Activities.EditChildDetailActivity;
import zeen.tech.com.welmeza.Activities.LoginSignupActivity;
import zeen.tech.com.welmeza.Activities.ThankYouActivity;
import zeen.tech.com.welmeza.Utils.DataManager;

/**
 * After a parent login on a teen sign-up, LoginFragment.fetchChildProfile asks the backend
 * stand-in for this device's child and routes by what it stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildProfileFetchTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so unknownChildOffersToAddIt can read the activity started after the dialog
     * click.
     */
    private LoginSignupActivity activity;

    @Before
    public void setUp() throws Exception {
        JobBackend.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-5");
        DataManager session = new DataManager(app);
        session.setAddChild(true);
        session.setTeenAppSignup(true);
    }

    @After
    public void stopBackend() {
        JobBackend.stop();
    }

    /**
     * Builds a new activity on every call, so one test can log in more than once against changed
     * server data.
     */
    private Intent loginAndFetch() throws InterruptedException {
        activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_email_et)).setText("dana.miller@example.com");
        ((EditText) activity.findViewById(R.id.pass_et)).setText("Secret#1001");
        View loginButton = activity.findViewById(R.id.loginBtn);
        loginButton.performClick();
        // Enabled again only after the profile answer, as the login answer starts the fetch.
        JobBackend.await(loginButton::isEnabled);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns today's date moved back by years and then by days, formatted as yyyyMMdd. For
     * example, yearsAgo(13, 1) is tomorrow's date 13 years ago, so a child with that birth date
     * turns 13 tomorrow. Locale.US keeps the digits ASCII whatever the default locale is.
     */
    private static String yearsAgo(int years, int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date.getTime());
    }

    @Test
    public void pendingTeenWaitsForConsent() throws Exception {
        // Posted to the teen signup path, unlike the approved child in the next test, which uses
        // the device info path.
        JobBackend.post("/Child_device_information/child_signup_teen", "{\"parent_id\":\"1001\","
                + "\"child_device_id\":\"device-5\",\"child_name\":\"Tom\",\"age\":\"14\",\"child_email\":\"tom@example.com\"}");
        Intent next = loginAndFetch();
        assertEquals(ThankYouActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tom@example.com", next.getStringExtra("child_email"));
    }

    @Test
    public void approvedChildRoutesByTeenAge() throws Exception {
        // Registered at 12, 13 only tomorrow: still a child.
        JobBackend.post("/Child_device_information/child_device_info", "{\"parent_id\":\"1001\","
                + "\"child_device_id\":\"device-5\",\"child_name\":\"Mia\",\"age\":\"12\",\"date_of_birth\":\"" + yearsAgo(13, 1) + "\"}");
        // The first login must reach ComingSoonActivity before the second registration is posted
        // for the same device.
        assertEquals(ComingSoonActivity.class.getName(), loginAndFetch().getComponent().getClassName());

        // Registered at 12, now 13: the child has become a teen.
        JobBackend.post("/Child_device_information/child_device_info", "{\"parent_id\":\"1001\","
                + "\"child_device_id\":\"device-5\",\"child_name\":\"Mia\",\"age\":\"12\",\"date_of_birth\":\"" + yearsAgo(13, -1) + "\"}");
        // After the later post, yearsAgo(13, -1) puts the 13th birthday yesterday, so this login
        // must route to ChildBecameTeenActivity.
        Intent next = loginAndFetch();
        assertEquals(ChildBecameTeenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("couch_id"));
    }

    @Test
    public void unknownChildOffersToAddIt() throws Exception {
        // Nothing is posted in this test, so the server has no child for device-5.
        loginAndFetch();
        assertEquals("Child Not Found", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button addChild = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The dialog's button order is not assumed, so the label decides whether the positive or
        // the negative button is clicked.
        if (!"Add Child".contentEquals(addChild.getText())) {
            addChild = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        }
        addChild.performClick();
        // Idling runs the work posted by the click, which is what starts the next activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(EditChildDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
