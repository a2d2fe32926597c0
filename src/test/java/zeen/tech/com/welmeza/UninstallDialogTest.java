/*
 * Checks the uninstall-protection screen against JobBackend under Robolectric. Empty fields get an
 * inline error and leave the login control enabled. Wrong credentials keep the screen open. The
 * right ones finish it once a block duration is picked. Each test starts the backend fresh,
 * registers Mia's device under parent 1001, stores that parent id through DataManager and only
 * then builds a new UninstallDialog. ANDROID_ID is set per test to choose which device the
 * credentials are checked against, and the tests treat the login control becoming enabled again as
 * the end of a request.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welmeza.childapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zeen.tech.com.welmeza.Activities.UninstallDialog;
import zeen.tech.com.welmeza.Utils.DataManager;

/** Uninstall protection asks for the parent's credentials, checked by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UninstallDialogTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Used to seed the parent id before the activity is built and to read the block settings the
     * activity leaves behind.
     */
    private final DataManager session = new DataManager(app);
    private UninstallDialog activity;

    @Before
    public void setUp() throws Exception {
        JobBackend.start();
        JobBackend.post("/Child_device_information/child_device_info", "{\"parent_id\":\"1001\","
                + "\"child_device_id\":\"device-15\",\"child_name\":\"Mia\",\"age\":\"9\"}");
        session.setParentId("1001");
        activity = Robolectric.buildActivity(UninstallDialog.class).setup().get();
    }

    @After
    public void stopBackend() {
        JobBackend.stop();
    }

    private void enter(String email, String password) {
        ((EditText) activity.findViewById(R.id.user_email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.pss_et)).setText(password);
        activity.findViewById(R.id.login_rl).performClick();
    }

    private void awaitAnswer() throws InterruptedException {
        View login = activity.findViewById(R.id.login_rl);
        // Waits until the login control is enabled again, which these tests take as the sign that
        // the server's answer was handled.
        JobBackend.await(login::isEnabled);
    }

    @Test
    public void emptyFieldsAreMarked() {
        String empty = app.getString(R.string.no_field_should_be_empty);
        enter("", "x");
        assertEquals(empty, ((EditText) activity.findViewById(R.id.user_email_et)).getError().toString());
        enter("dana.miller@example.com", "");
        assertEquals(empty, ((EditText) activity.findViewById(R.id.pss_et)).getError().toString());
        // Both checks failed locally, and the control stayed enabled, which the tests read as no
        // request having been sent.
        assertTrue(activity.findViewById(R.id.login_rl).isEnabled());
    }

    @Test
    public void parentCredentialsReleaseTheDeviceAfterTheDurationChoice() throws Exception {
        // device-15 is the device registered in setUp, so there is a child for it under parent
        // 1001.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-15");
        enter("dana.miller@example.com", "wrong");
        awaitAnswer();
        assertFalse(activity.isFinishing());
        // After one failed credential check the counter reads 1. The next entry is the one
        // expected to open the duration dialog before the credentials are checked.
        assertEquals(1, session.getBlockDurationType());

        // Every third attempt first asks how long to block.
        enter("dana.miller@example.com", "Secret#1001");
        // The dialog is read right after the click without waiting, so it has to be shown
        // synchronously by the click.
        Dialog durations = ShadowDialog.getLatestDialog();
        ((RadioButton) durations.findViewById(R.id.first)).setChecked(true);
        durations.findViewById(R.id.allow_rl).performClick();
        awaitAnswer();
        // Finishing may come after the login control is re-enabled, so it gets its own wait.
        JobBackend.await(activity::isFinishing);
        assertTrue(session.isBlockTimeSet());
        // One check of the credentials: the counter moves once, and no dialog is left on screen.
        assertEquals(2, session.getBlockDurationType());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void unknownChildOffersToAddIt() throws Exception {
        // device-unknown was never registered, so BackendServer finds no child for parent 1001 and
        // answers 404.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-unknown");
        enter("dana.miller@example.com", "Secret#1001");
        awaitAnswer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read through AppCompat's alertTitle id, so this expects an androidx
        // AlertDialog, and the activity must stay open while it is offered.
        assertEquals(app.getString(R.string.child_data_not_found),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
