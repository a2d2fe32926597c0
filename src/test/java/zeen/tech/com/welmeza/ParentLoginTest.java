/*
 * Drives the login form of LoginSignupActivity with JobBackend started before and stopped after
 * every test, then checks the DataManager session, ChildPrefs values and the next started screen.
 * Each test goes through login, which builds a fresh activity, fills both fields, clicks the
 * button and waits until the button is enabled again, so assertions run only after a response
 * callback. After a successful login, the next screen depends on the tutorial and add-child flags
 * that tests set on the shared session between logins.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmeza.childapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zeen.tech.com.welmeza.Activities.ComingSoonActivity;
import zeen.tech.com.welmeza.Activities.EditChildDetailActivity;
import zeen.tech.com.welmeza.Activities.LoginSignupActivity;
import zeen.tech.com.welmeza.Activities.NewPermissionActivity;
import zeen.tech.com.welmeza.Activities.TutorialActivity;
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.location.SharedState;

/** Parent login through LoginFragment in LoginSignupActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParentLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same stored state the activity writes, so assertions see what login persisted, and
     * the setters called here change what the next login sees.
     */
    private final DataManager session = new DataManager(app);
    private LoginSignupActivity activity;

    @Before
    public void startBackend() throws Exception {
        JobBackend.start();
    }

    @After
    public void stopBackend() {
        JobBackend.stop();
        // The deleted-parent flag lives for the process; the next test starts without it.
        SharedState.instance.setActive(false);
    }

    private void login(String email, String password) throws InterruptedException {
        // A new activity on every call means each login starts with empty fields and its own queue
        // of started activities; the field is overwritten, so nextScreen always reads the latest
        // login.
        activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.pass_et)).setText(password);
        View loginButton = activity.findViewById(R.id.loginBtn);
        loginButton.performClick();
        // The loader disables the button until either callback has run.
        JobBackend.await(loginButton::isEnabled);
    }

    private String nextScreen() {
        // Reads and removes the next started intent; it throws if none was started, so tests
        // expecting no navigation call getNextStartedActivity with assertNull instead.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() throws Exception {
        // An email made only of spaces must be flagged with the same empty-field error as a truly
        // empty one.
        login("   ", "Secret#1001");
        String empty = app.getString(R.string.no_field_empty);
        assertEquals(empty, ((EditText) activity.findViewById(R.id.user_email_et)).getError().toString());
        login("dana.miller@example.com", "");
        assertEquals(empty, ((EditText) activity.findViewById(R.id.pass_et)).getError().toString());
        // Neither failed attempt navigates or leaves a session behind.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void wrongCredentialsFailTheLogin() throws Exception {
        login("dana.miller@example.com", "wrong");
        // The failure is reported as toast text, compared literally.
        assertEquals("Login Failed. Email or Password not correct.", ShadowToast.getTextOfLatestToast());
        assertFalse(session.isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void successStoresTheParentAndRoutesBySetupState() throws Exception {
        // The mixed-case email still logs in, so the email comparison ignores case.
        login("Dana.Miller@example.com", "Secret#1001");
        assertTrue(session.isLoggedIn());
        // The parent id is kept in two places: the session and the parent_id key in ChildPrefs.
        assertEquals("1001", session.getParentId());
        assertEquals("1001", ChildPrefs.getString(app, "parent_id", ""));
        assertTrue(ChildPrefs.getBoolean(app, "remaining_devices", false));
        // With neither the tutorial flag nor the add-child flag set, a fresh login goes to the
        // tutorial.
        assertEquals(TutorialActivity.class.getName(), nextScreen());

        session.setTutorialDone(true);
        login("dana.miller@example.com", "Secret#1001");
        // Tutorial done but add-child unset routes to the permission screen.
        assertEquals(NewPermissionActivity.class.getName(), nextScreen());

        session.setAddChild(true);
        login("dana.miller@example.com", "Secret#1001");
        // With both flags set, the child details screen comes next.
        assertEquals(EditChildDetailActivity.class.getName(), nextScreen());
    }

    @Test
    public void deletedParentGoesToComingSoonWithoutASession() throws Exception {
        login("sam.ortiz@example.com", "Secret#1003");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComingSoonActivity.class.getName(), next.getComponent().getClassName());
        // Building ComingSoonActivity from the same intent shows the deleted-parent title, so that
        // intent must carry what selects the title.
        ComingSoonActivity done = Robolectric.buildActivity(ComingSoonActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.parent_deleted_title),
                ((TextView) done.findViewById(R.id.setup_done_title)).getText().toString());
        // No session is kept and the parent id stays empty for a deleted parent.
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getParentId());
    }

    @Test
    public void anotherParentThanTheStoredOneIsRefused() throws Exception {
        // A parent id already stored makes a login by a different parent fail with an alert
        // dialog, and the stored id stays unchanged.
        session.setParentId("1002");
        login("dana.miller@example.com", "Secret#1001");
        assertEquals("Sorry, you are not authorized to access this app.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1002", session.getParentId());
        assertFalse(session.isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noDevicesLeftDropsTheAddChildStep() throws Exception {
        session.setAddChild(true);
        // This account has no devices left, so remaining_devices becomes false and the add-child
        // flag set before login is cleared, sending the login back to the tutorial.
        login("lee.chen@example.com", "Secret#1002");
        assertFalse(ChildPrefs.getBoolean(app, "remaining_devices", true));
        assertFalse(session.isAddChild());
        assertEquals(TutorialActivity.class.getName(), nextScreen());
    }
}
