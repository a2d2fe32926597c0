/*
 * Drives EditChildDetailActivity in Robolectric against a local BackendServer. setUp points
 * backend.url at the server, fixes the device id and builds a fresh form; the helpers fill the
 * birthday picker, confirm saving and wait for replies. Replies are handled on the main looper, so
 * await keeps idling it until a condition holds. The tests cover validation with direct
 * registration under a known parent id, a teen who must give an email, location updates stopping
 * when the form closes, and pairing by code followed by the four-digit PIN.
 */
package zeen.tech.com.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.tooltip.Tooltip;
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Dialogs.AvatarDialog;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.picker.monthyear.MonthYearPickerDialog;
import zeen.tech.com.welmeza.services.AppJobService;

/** The child profile form registers the device, and its photo, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditChildDetailActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private EditChildDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // Robolectric creates the manifest's providers on first use; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // start returns the port the server listens on; the property is set before the activity is
        // built, so the form's requests go to that port.
        System.setProperty("backend.url", "http://127.0.0.1:" + BackendServer.start(0));
        // A fixed ANDROID_ID gives every run the same device identity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "child-phone-1");
        // Reset because the pairing test sets it to "pin_code", and it would otherwise carry over
        // into later tests.
        ChildPrefs.INSTANCE.setLastValue("");
        // The flag is static, so a value left behind by an earlier test is cleared here.
        EditChildDetailActivity.comingSoonOpened = false;
        // setup() runs create, start and resume, so the form is live and its location request has
        // already been made.
        activity = Robolectric.buildActivity(EditChildDetailActivity.class).setup().get();
        // onCreate asks for location to fill the country; that request is not what these tests follow.
        shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keep one test's backend from answering the
        // next test.
        BackendServer.stop();
        System.clearProperty("backend.url");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds; the deadline is checked before each idle, so a
        // condition that never turns true fails with the message instead of hanging.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("no answer from the backend stand-in", System.currentTimeMillis() < end);
            // Idling runs the callbacks the replies posted to the main thread, which is what lets
            // the condition change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void pickBirthday(int year, int month) {
        activity.findViewById(R.id.birthday_et).performClick();
        // The idle lets the fragment transaction that shows the picker commit.
        shadowOf(Looper.getMainLooper()).idle();
        MonthYearPickerDialog picker = null;
        // The fragments are scanned for the picker's type; if several match, the last one found is
        // used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MonthYearPickerDialog) picker = (MonthYearPickerDialog) fragment;
        }
        // Year and month are set straight on the wheels; the dialog's OK handler then clamps them
        // to its date range.
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        ((NumberPicker) dialog.findViewById(R.id.year_picker)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.month_picker)).setValue(month);
        // OK passes year and month to the form's listener; the idle lets the form update the
        // birthday field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void saveAndConfirm() {
        activity.findViewById(R.id.save_btn).performClick();
        // Save first shows a confirmation dialog, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void validatesPicksAndRegistersDirectly() throws Exception {
        // With a parent id already stored, saving registers the child directly instead of pairing.
        new DataManager(app).setParentId("1001");
        activity.findViewById(R.id.save_btn).performClick();
        // Validation stops at the first failing field, so each click shows one error.
        assertEquals(app.getString(R.string.this_field_is_required), field(R.id.child_name_et).getError().toString());
        field(R.id.child_name_et).setText("Sam Lee");
        activity.findViewById(R.id.save_btn).performClick();
        // A name containing a space is refused with the first-name message.
        assertEquals(app.getString(R.string.please_enter_child_first_name), field(R.id.child_name_et).getError().toString());
        field(R.id.child_name_et).setText("Sam");
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(app.getString(R.string.tap_on_calender), field(R.id.birthday_et).getError().toString());

        pickBirthday(2015, 1);
        // Month index 1 is shown as 2, so the field reads month+1, a dash, then the year.
        assertEquals("2-2015", field(R.id.birthday_et).getText().toString());

        // One tooltip at a time: the email tip replaces the country tip.
        activity.findViewById(R.id.country_rl).performClick();
        Tooltip countryTip = activity.tooltip;
        assertTrue(countryTip.isShowing());
        activity.findViewById(R.id.email_info_rl).performClick();
        assertFalse(countryTip.isShowing());
        assertTrue(activity.tooltip.isShowing());

        activity.findViewById(R.id.avatar_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar dialog is found by its tag; each tab switch and choice needs an idle before
        // the next step sees it.
        AvatarDialog avatars = (AvatarDialog) activity.getSupportFragmentManager().findFragmentByTag("AvatarDialog");
        avatars.requireView().findViewById(R.id.girl_tab_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        avatars.requireView().findViewById(R.id.gavatar3_iv).performClick();
        avatars.requireView().findViewById(R.id.done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // gavatar3 is the third girl avatar, which is index 2 in girlAvatarUrls.
        assertEquals(AvatarDialog.girlAvatarUrls.get(2), EditChildDetailActivity.avatarUrl);
        // Done dismisses the dialog, which removes its fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AvatarDialog"));

        // A photo from the image picker is uploaded once the child is registered.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG is enough to upload; its path is passed as the picker would pass it,
            // under ImagePickerImages with request code 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("ImagePickerImages", new ArrayList<>(Arrays.asList(photo.getPath()))));

        saveAndConfirm();
        // peek leaves the intent in the queue, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ComingSoonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ChildPrefs.getBoolean(app, "child_setup_completed", false));
        // The photo upload ends after navigation, so the stored child_image address is awaited on
        // its own.
        await(() -> app.getSharedPreferences("data_manager", 0).getString("child_image", "").contains("/uploads/avatars/"));
        // The parent hears that setup is done, and the periodic check is scheduled.
        await(() -> !ShadowLog.getLogsForTag("SetupNotification").isEmpty());
        // The reply logged by NotificationSender comes from BackendServer, and its notification_id
        // must carry parent id 1001.
        assertTrue(ShadowLog.getLogsForTag("SetupNotification").get(0).msg.contains("\"notification_id\":\"1001-1\""));
        // get(0) relies on the periodic check being the only pending job.
        JobInfo check = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(AppJobService.class.getName(), check.getService().getClassName());
        assertTrue(check.isPeriodic());
    }

    @Test
    public void aTeenGivesAnEmailAndWaitsForConsent() throws Exception {
        // The parent id is stored, so this form also registers directly.
        new DataManager(app).setParentId("1001");
        field(R.id.child_name_et).setText("Noa");
        // January of fifteen years before the current year puts the child in the age band that
        // shows the email field.
        pickBirthday(Calendar.getInstance().get(Calendar.YEAR) - 15, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_ll).getVisibility());
        activity.findViewById(R.id.save_btn).performClick();
        // Once the field is shown, the email is required.
        assertEquals(app.getString(R.string.this_field_is_required), field(R.id.teen_email_et).getError().toString());

        field(R.id.teen_email_et).setText("noa@example.com");
        saveAndConfirm();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), next.getComponent().getClassName());
        // The email is handed on to ThankYouActivity as the child_email extra.
        assertEquals("noa@example.com", next.getStringExtra("child_email"));
    }

    @Test
    public void locationUpdatesStopWhenTheFormCloses() {
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // setUp has already built one form, so the count is taken from whatever is registered now.
        int before = locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size();
        ActivityController<EditChildDetailActivity> form = Robolectric.buildActivity(EditChildDetailActivity.class).setup();
        // Setting up a second form adds exactly one network-provider listener.
        assertEquals(before + 1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        form.pause().stop().destroy();
        // Destroying the form removes its listener, bringing the count back to where it was.
        assertEquals(before, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void pairsByPinCodeAndTheChildPinOpensTheApp() throws Exception {
        // No parent id is stored; the saved code and lastValue "pin_code" send saving down the
        // pairing path.
        ChildPrefs.putString(app, "pin_code_key", "000000");
        ChildPrefs.INSTANCE.setLastValue("pin_code");
        field(R.id.child_name_et).setText("Mia");
        pickBirthday(2016, 4);
        saveAndConfirm();
        // An unknown code is reported on the form, which stays open for another try.
        await(() -> ShadowToast.showedToast("Pair code is Invalid."));
        // The failure leaves the activity open, so the same form is saved again with another code.
        assertFalse(activity.isFinishing());

        ChildPrefs.putString(app, "pin_code_key", "482913");
        saveAndConfirm();
        // The PIN dialog is recognised by its yes_opt button; by then pairing has stored the
        // parent id.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yes_opt) != null);
        assertEquals("1001", new DataManager(app).getParentId());

        Dialog pinDialog = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.otp_editText1, R.id.otp_editText2, R.id.otp_editText3, R.id.otp_editText4};
        // The boxes get 1, 2, 3 and 4, so the child PIN is 1234.
        for (int i = 0; i < 4; i++) ((EditText) pinDialog.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        pinDialog.findViewById(R.id.yes_opt).performClick();
        // The PIN is saved asynchronously, and this flag shows that the save went through.
        await(() -> ChildPrefs.getBoolean(app, "four_digit_pin_status", false));

        // A new Pin4DigitActivity checks each entry against the PIN saved above.
        Pin4DigitActivity pin = Robolectric.buildActivity(Pin4DigitActivity.class).setup().get();
        EditText pinField = pin.findViewById(R.id.pin_et);
        pinField.setText("4321");
        pin.findViewById(R.id.pin_continue_btn).performClick();
        await(() -> pinField.getError() != null);
        // A wrong PIN shows wrong_pin and keeps the screen open.
        assertEquals(app.getString(R.string.wrong_pin), pinField.getError().toString());
        pinField.setText("1234");
        pin.findViewById(R.id.pin_continue_btn).performClick();
        await(() -> shadowOf(pin).peekNextStartedActivity() != null);
        // The right PIN opens ComingSoonActivity.
        assertEquals(ComingSoonActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }
}
