package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;
import com.welmeza.childapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import zeen.tech.com.welmeza.Activities.EditChildDetailActivity;
import zeen.tech.com.welmeza.Activities.LoginSignupActivity;
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.PVProvider;
import zeen.tech.com.welmeza.picker.monthyear.MonthYearPickerDialog;
import zeen.tech.com.welmeza.services.AppJobService;

/**
 * Job 22: after login the user row in PVProvider and the app-update check; after setup the
 * parent's notification. Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginAndSetupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        JobBackend.start();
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
        JobBackend.await(loginButton::isEnabled);
        return activity;
    }

    @Test
    public void loginStoresTheUserOnceAndFindsNoUpdate() throws Exception {
        LoginSignupActivity first = login();
        login();
        try (Cursor users = app.getContentResolver().query(PVProvider.USERS_URI, null, null, null, null)) {
            assertEquals(1, users.getCount());
            users.moveToFirst();
            assertEquals("1001", users.getString(users.getColumnIndexOrThrow("parent_id")));
            assertEquals("child-phone-7", users.getString(users.getColumnIndexOrThrow("device_id")));
            assertEquals("false", users.getString(users.getColumnIndexOrThrow("initial_sms_data_posted")));
            assertEquals("false", users.getString(users.getColumnIndexOrThrow("sms_app_status_changed")));
        }
        // The first login ran the update check; the store has nothing to install, so no update flow.
        assertNull(shadowOf(first).getLastIntentSenderRequest());
    }

    @Test
    public void finishedSetupNotifiesTheParentAndSchedulesTheCheck() throws Exception {
        new DataManager(app).setParentId("1001");
        ChildPrefs.putBoolean(app, "remaining_devices", true);
        ChildPrefs.INSTANCE.setLastValue("");
        ReflectionHelpers.setStaticField(EditChildDetailActivity.class, "comingSoonOpened", false);
        // A device creates every declared provider at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        EditChildDetailActivity activity = Robolectric.buildActivity(EditChildDetailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.child_name_et)).setText("Mia");
        activity.findViewById(R.id.birthday_et).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MonthYearPickerDialog) {
                AlertDialog picker = (AlertDialog) ((MonthYearPickerDialog) fragment).getDialog();
                ((NumberPicker) picker.findViewById(R.id.year_picker)).setValue(2016);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.save_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JobBackend.await(() -> !ShadowLog.getLogsForTag("SetupNotification").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SetupNotification").get(0).msg.contains("\"notification_id\":\"1001-1\""));
        JobInfo check = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(AppJobService.class.getName(), check.getService().getClassName());
        assertTrue(check.isPeriodic());
    }
}
