/*
 * Drives PinCodeActivity by typing into whichever field has focus, relying on its text watcher to
 * move focus after each digit, then presses continue. A full six-digit PIN is stored in ChildPrefs
 * and the next screen depends on the device-registered flag; a shorter PIN stores nothing and
 * starts nothing. JobBackend runs around each test.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.welmeza.childapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zeen.tech.com.welmeza.Activities.EditChildDetailActivity;
import zeen.tech.com.welmeza.Activities.PinCodeActivity;
import zeen.tech.com.welmeza.Activities.TutorialActivity;
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;

/** Pairing by the parent's 6-digit PIN, typed one digit per field. */
@RunWith(RobolectricTestRunner.class)
public class PinPairingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        JobBackend.start();
    }

    @After
    public void stopBackend() {
        JobBackend.stop();
    }

    /** Types each digit into the focused field, as the keyboard does; the watcher moves the focus on. */
    private static PinCodeActivity typePin(String digits) {
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // Focus starts on the first field, and each one-digit setText moves it on, so the loop
        // always writes into the next box; without that move every digit would land in the same
        // field.
        activity.findViewById(R.id.otp_editText1).requestFocus();
        for (char digit : digits.toCharArray()) {
            ((EditText) activity.getWindow().getDecorView().findFocus()).setText(String.valueOf(digit));
        }
        activity.findViewById(R.id.btn_continue).performClick();
        return activity;
    }

    @Test
    public void sixDigitsAreStoredAndSetupGoesOn() throws Exception {
        PinCodeActivity activity = typePin("482913");
        assertEquals("482913", ChildPrefs.getString(app, "pin_code_key", ""));
        // Besides the PIN itself, ChildPrefs reports pin_code as its last value.
        assertEquals("pin_code", ChildPrefs.INSTANCE.getLastValue());
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A paired device without a profile goes on to the child's details.
        new DataManager(app).setDeviceRegistered(true);
        activity = typePin("482913");
        assertEquals(EditChildDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JobBackend.registerChild(app, "1001");
    }

    @Test
    public void fewerThanSixDigitsDoNothing() {
        // Five digits leave the PIN key empty and start no activity, so the length is checked
        // before anything is stored.
        PinCodeActivity activity = typePin("48291");
        assertEquals("", ChildPrefs.getString(app, "pin_code_key", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
