/*
 * Logs in through LoginSignupActivity against the local BackendServer, then checks the user row
 * written to PVProvider and the app-update check. ANDROID_ID is set before any login so the stored
 * row carries a known device id. Each test starts the server in setUp and stops it in tearDown,
 * which also clears the backend.url property. Logging in twice must leave exactly one row for the
 * parent, and rows of other parents inserted first must not be counted with it.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;


import com.welmeza.childapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zeen.tech.com.welmeza.Activities.LoginSignupActivity;
import zeen.tech.com.welmeza.Utils.PVProvider;

/**
 * After login the user row in PVProvider and the app-update check, against the backend stand-in
 * (the parent's setup-completed notification is checked with the child profile registration).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginAndSetupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        JobBackend.start();
        // Robolectric's Settings shadow lets the test choose the value the app reads as the device
        // id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "child-phone-7");
    }

    @After
    public void tearDown() {
        JobBackend.stop();
    }

    private LoginSignupActivity login() throws InterruptedException {
        LoginSignupActivity activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_email_et)).setText("dana.miller@example.com");
        ((EditText) activity.findViewById(R.id.pass_et)).setText("Secret#1001");
        View loginButton = activity.findViewById(R.id.loginBtn);
        loginButton.performClick();
        // The login button is disabled while the request runs, so its being enabled again marks
        // the answer as handled.
        JobBackend.await(loginButton::isEnabled);
        return activity;
    }

    @Test
    public void loginStoresTheUserOnceAndFindsNoUpdate() throws Exception {
        // Users of other parents stored before stay as they are.
        for (String other : new String[]{"2002", "3003"}) {
            ContentValues user = new ContentValues();
            // Only parent_id is filled in. The query below filters on parent 1001, so these rows
            // fall outside its count.
            user.put("parent_id", other);
            app.getContentResolver().insert(PVProvider.USERS_URI, user);
        }
        LoginSignupActivity first = login();
        login();
        try (Cursor users = app.getContentResolver().query(PVProvider.USERS_URI, null, "parent_id = ?", new String[]{"1001"}, null)) {
            assertEquals(1, users.getCount());
            users.moveToFirst();
            assertEquals("1001", users.getString(users.getColumnIndexOrThrow("parent_id")));
            assertEquals("child-phone-7", users.getString(users.getColumnIndexOrThrow("device_id")));
            // Both flags are stored as the text "false", not as numbers or booleans, so the
            // assertions compare strings.
            assertEquals("false", users.getString(users.getColumnIndexOrThrow("initial_sms_data_posted")));
            assertEquals("false", users.getString(users.getColumnIndexOrThrow("sms_app_status_changed")));
        }
        // The first login ran the update check; the store has nothing to install, so no update flow.
        assertNull(shadowOf(first).getLastIntentSenderRequest());
    }
}
