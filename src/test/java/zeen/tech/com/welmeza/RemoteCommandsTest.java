/*
 * Sends parent commands to MyFirebaseMessagingService as RemoteMessage data bundles and checks the
 * effects: rows in AppDatabase and CategoryDatabase tables, data_manager preferences, alarms,
 * pending intents, services, jobs and broadcasts. The title key selects the command and the other
 * keys are its arguments. Each test gets fresh database singletons and a newly created service.
 * The row counters go through getInstance, so they query the same database the service writes.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import zeen.tech.com.welmeza.Firebase.MyFirebaseMessagingService;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.database.AppDatabase;
import zeen.tech.com.welmeza.database.CategoryDatabase;
import zeen.tech.com.welmeza.notifications.GeoFenceReceiver;
import zeen.tech.com.welmeza.services.AppService;

/** The parent's commands, sent to the service as the push host delivers them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandsTest {
    private Application app;
    private MyFirebaseMessagingService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Nulling both singleton fields forces new databases, so every test counts rows from
        // empty.
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(CategoryDatabase.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // create runs the service's onCreate, so onMessageReceived can then be called directly.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        prefs = app.getSharedPreferences("data_manager", Context.MODE_PRIVATE);
    }

    /**
     * Arguments come as key and value pairs, so their count must be even.
     */
    private void send(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2)
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        service.onMessageReceived(new RemoteMessage(data));
    }

    private long appRows(String table, String where) {
        // Counts rows in a table of the app database; a null where counts every row.
        return DatabaseUtils.queryNumEntries(AppDatabase.getInstance(app).getReadableDatabase(), table, where);
    }

    private long categoryRows(String where) {
        return DatabaseUtils.queryNumEntries(CategoryDatabase.getInstance(app).getReadableDatabase(),
                "blocked_items", where);
    }

    private PendingIntent fenceAlert(String name) {
        // The test expects a fence's alert to match an intent to GeoFenceReceiver whose data URI
        // has scheme fence and the fence name as its part.
        Intent intent = new Intent(app, GeoFenceReceiver.class).setData(Uri.fromParts("fence", name, null));
        // FLAG_NO_CREATE returns the existing PendingIntent or null, so this checks whether the
        // alert is registered without creating one.
        return PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
    }

    @Test
    public void fencesAreUpdatedAndRemoved() {
        // "GeoFence" is sent in FenceManagerTest, up to the parent's notification.
        send("title", "updateFence", "fence_name", "School", "Latitude", "13.8", "Longitude", "100.6",
                "RadiusOfFence", "200", "fenceType", "both");
        assertNotNull(fenceAlert("School"));
        send("title", "removeFence", "fence_name", "School");
        // After removeFence the alert no longer exists, so it was cancelled.
        assertNull(fenceAlert("School"));
    }

    @Test
    public void settingTogglesAreStoredAndEveryTitleIsBroadcast() {
        send("title", "protect_setting", "status", "0");
        send("title", "block_new_apps", "status", "1");
        send("title", "Blocked_unknown_calls", "unknown_calls", "1");
        send("title", "title_safe_search", "is_safe_search", "off");
        // Each toggle lands in its own key: status 0 turns protection off, 1 turns block_new_apps
        // on, the unknown-calls value is kept as the string sent, and off disables safe search.
        assertFalse(prefs.getBoolean("protect_enabled", true));
        assertTrue(prefs.getBoolean("block_new_apps", false));
        assertEquals("1", prefs.getString("unknown_calls_policy", null));
        assertFalse(prefs.getBoolean("safe_search_enabled", true));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Every command, whatever its title, sends one broadcast with the
        // apps_data_posted_broadcast action and its title as the message extra, so four commands
        // give four broadcasts.
        assertEquals(4, broadcasts.size());
        assertEquals("apps_data_posted_broadcast", broadcasts.get(0).getAction());
        assertEquals("protect_setting", broadcasts.get(0).getStringExtra("message"));
    }

    @Test
    public void messageWithoutTitleChangesNothing() {
        send("status", "0");
        // Without a title nothing is stored and nothing is broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void remindersAreInsertedEditedAndDeleted() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        send("title", "reminder_insert", "reminder_id", "r1", "reminder_type", "Homework",
                "reminder_about", "Maths", "reminder_date", "2099-01-01", "reminder_time", "10:00");
        send("title", "reminder_insert", "reminder_id", "r2", "reminder_type", "Piano",
                "reminder_about", "Lesson", "reminder_date", "2099-01-01", "reminder_time", "17:30",
                "repeat", "1", "repeat_days", "[\"Mon\",\"Wed\"]");
        // A repeating reminder stores one row per repeat day, so Mon and Wed give two rows for r2;
        // with r1 that makes three scheduled alarms.
        assertEquals(1, appRows("reminders", "reminder_id = 'r1' AND repeat = '0'"));
        assertEquals(2, appRows("reminders", "reminder_id = 'r2' AND repeat = '1'"));
        assertEquals(3, alarms.getScheduledAlarms().size());

        send("title", "reminder_edit", "reminder_id", "r1", "reminder_type", "Homework",
                "reminder_about", "Science", "reminder_date", "2099-02-01", "reminder_time", "09:00");
        assertEquals(1, appRows("reminders", "reminder_id = 'r1' AND reminder_about = 'Science'"));
        // Editing replaces r1's row and alarm: there are still three alarms, and one now fires at
        // the new date and time.
        assertEquals(3, alarms.getScheduledAlarms().size());
        long edited = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-02-01 09:00").getTime();
        boolean found = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            found |= alarm.getTriggerAtMs() == edited;
        assertTrue(found);

        send("title", "reminder_delete", "reminder_id", "r2");
        assertEquals(0, appRows("reminders", "reminder_id = 'r2'"));
        // Deleting r2 removes both of its rows and both of its alarms, leaving only r1's.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void numbersAreNormalizedBlockedAndUnblocked() {
        // The +91 form is stored as 9876543210, with the prefix and spaces dropped, and sending
        // the same number and type twice keeps one row.
        send("title", "Block", "phone_number", "+91 98765 43210", "type", "CALL");
        send("title", "Block", "phone_number", "+91 98765 43210", "type", "CALL");
        send("title", "Block", "phone_number", "0 98765 43210", "type", "SMS");
        send("title", "Block", "phone_number", "12345 6", "type", "SMS");
        assertEquals(1, appRows("phone_entries", "number = '9876543210' AND type = 'CALL'"));
        // The 0-prefixed number loses only its spaces and keeps the leading 0.
        assertEquals(1, appRows("phone_entries", "number = '09876543210' AND type = 'SMS'"));
        // 12345 6 is stored exactly as sent, space included.
        assertEquals(1, appRows("phone_entries", "number = '12345 6' AND type = 'SMS'"));

        send("title", "Unblock", "phone_number", "+91 98765 43210", "type", "CALL");
        send("title", "Unblock", "phone_number", "0 98765 43210", "type", "SMS");
        // Unblocking converts the number the same way, so both converted rows go and only the
        // 12345 6 row remains.
        assertEquals(1, appRows("phone_entries", null));
    }

    @Test
    public void urlsCategoriesAndSmsKeywordsAreBlockedAndUnblocked() {
        send("title", "blocked_keyword", "category", "Gambling", "sub_cats", "[\"Casino\",\"Lottery\"]");
        send("title", "blockurl", "Url", "bad.example");
        send("title", "blockurl", "Url", "bad.example");
        // The category with two subcategories stores three Category rows, and the URL sent twice
        // keeps one Url row.
        assertEquals(3, categoryRows("type = 'Category'"));
        assertEquals(1, categoryRows("value = 'bad.example' AND type = 'Url'"));

        // A blocked_urls row is added directly so the test can see unblockurl clear that app
        // database table as well.
        AppDatabase.getInstance(app).getWritableDatabase()
                .execSQL("INSERT INTO blocked_urls (url) VALUES ('bad.example')");
        send("title", "unblockurl", "Url", "bad.example");
        send("title", "unblocked_keyword", "keyword", "gambling", "category", "Gambling");
        // The keyword is sent in lower case while the category is Gambling, and the row with value
        // Gambling is still gone.
        assertEquals(0, categoryRows("value IN ('bad.example', 'Gambling')"));
        assertEquals(0, appRows("blocked_urls", null));

        send("title", "sms_block_keyword", "keyword", "party");
        send("title", "sms_block_keyword", "keyword", "party");
        // The SMS keyword sent twice keeps one row.
        assertEquals(1, appRows("sms_keywords", "keyword = 'party'"));
        send("title", "sms_unblock_keyword", "keyword", "party");
        assertEquals(0, appRows("sms_keywords", null));
    }

    @Test
    public void screenTimeIsSetAndRemoved() {
        send("title", "set_screentime", "day", "Monday", "time", "02:00");
        // The day is lower-cased into the key, so Monday is stored under monday_time; the removal
        // sent in upper case reaches the same key and leaves an empty string instead of deleting
        // it.
        assertEquals("02:00", prefs.getString("monday_time", null));
        send("title", "remove_screen_time", "day", "MONDAY");
        assertEquals("", prefs.getString("monday_time", null));
    }

    @Test
    public void appRulesBlockAndUnblock() {
        send("title", "parament_blocked", "App_status", "1", "body", "com.android.chrome", "App_name", "Chrome");
        send("title", "parament_blocked", "App_status", "1", "body", "com.android.chrome", "App_name", "Chrome");
        // App_status 1 sent twice keeps one app_rules row and sets a flag named from the
        // lower-cased app name, plus apps_blocked.
        assertEquals(1, appRows("app_rules", "package_name = 'com.android.chrome' AND app_name = 'Chrome'"));
        assertTrue(prefs.getBoolean("chrome_blocked", false));
        assertTrue(prefs.getBoolean("apps_blocked", false));

        send("title", "parament_blocked", "App_status", "0", "body", "com.android.chrome", "App_name", "Chrome");
        assertFalse(prefs.getBoolean("chrome_blocked", true));
        // The rule stays listed, so app rules, and the flag that follows them, stay on.
        assertTrue(prefs.getBoolean("apps_blocked", false));
    }

    @Test
    public void safeDriveAppsCallsNumbersAndSpeedLimit() {
        send("title", "safedrive_custom_apps", "package_name", "com.game", "status", "1");
        send("title", "safedrive_custom_apps", "package_name", "com.chat", "status", "1");
        send("title", "safedrive_custom_apps", "package_name", "com.chat", "status", "0");
        // Status 1 and then 0 for the same package leaves one blocked custom app; all_apps_status
        // 1 then sets the flag and marks both rows blocked.
        assertEquals(1, appRows("custom_apps", "blocked = 1"));
        send("title", "safedrive_all_apps", "all_apps_status", "1");
        assertTrue(prefs.getBoolean("all_apps_blocked", false));
        assertEquals(2, appRows("custom_apps", "blocked = 1"));

        send("title", "safedrive_calls_status", "status", "0");
        assertFalse(prefs.getBoolean("safe_drive_calls_enabled", true));

        send("title", "insert_safedrive_number", "number", "+66 81 234 5678");
        // The number is stored as 6812345678, and the delete converts it the same way, so it finds
        // and removes that row.
        assertEquals(1, appRows("safe_drive_numbers", "number = '6812345678'"));
        send("title", "delete_safedrive_number", "number", "+66 81 234 5678");
        assertEquals(0, appRows("safe_drive_numbers", null));

        send("title", "create_safedrive", "allowed_limit", "80");
        // allowed_limit is kept as the string sent, and speed_limit_removed deletes the key rather
        // than blanking it.
        assertEquals("80", prefs.getString("allowed_limit", null));
        send("title", "speed_limit_removed");
        assertFalse(prefs.contains("allowed_limit"));
    }

    @Test
    public void customTimeAndTimelyBlocks() {
        send("title", "custom_time_block", "set_time", "18:00", "set_day", "Monday");
        // The day is stored lower-cased next to the time, and any stored slot turns
        // screen_time_enabled on.
        assertEquals(1, appRows("time_slots", "day = 'monday' AND time = '18:00'"));
        assertTrue(prefs.getBoolean("screen_time_enabled", false));
        send("title", "custom_time_unblock", "set_time", "18:00", "set_day", "Monday");
        // The slot stored in lowercase is removed, and the flag follows the slots left.
        assertEquals(0, appRows("time_slots", null));
        assertFalse(prefs.getBoolean("screen_time_enabled", true));

        send("title", "Timelyblocked", "package_name", "com.android.chrome", "monday", "02:00",
                "tuesday", "00:00", "wednesday", "00:00", "thursday", "00:00", "friday", "01:30",
                "saturday", "00:00", "sunday", "00:00");
        // Timelyblocked stores one schedule_times row holding all seven daily limits, plus
        // day_schedule rows named by upper-case three-letter days such as FRI, and it turns on
        // both the schedule flag and the per-app flag.
        assertTrue(prefs.getBoolean("schedule_enabled", false));
        assertTrue(prefs.getBoolean("chrome_blocked", false));
        assertEquals(1, appRows("day_schedule", "package_name = 'com.android.chrome' AND day = 'FRI'"));
        assertEquals(1, appRows("schedule_times", "monday = '02:00' AND friday = '01:30'"));

        // Unblocking by a lower-case day name removes the remaining day_schedule rows and clears
        // both flags.
        send("title", "Timelyunblocked", "package_name", "com.android.chrome", "day_name", "fri");
        assertFalse(prefs.getBoolean("chrome_blocked", true));
        assertEquals(0, appRows("day_schedule", null));
        assertFalse(prefs.getBoolean("schedule_enabled", true));
    }

    @Test
    public void servicesStartStopAndApprovalWebhook() {
        send("title", "start_services");
        // start_services starts AppService; stop_services stops it and clears the blocked flag set
        // just before.
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        prefs.edit().putBoolean("blocked", true).apply();
        send("title", "stop_services", "body", "Parent is removed");
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("blocked", true));

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // approved is stored, sets the approved flag, schedules one job and starts a service;
        // pending sent afterwards cancels that job.
        send("title", "web_hook_child_status", "web_hook_child_status_value", "approved");
        assertEquals("approved", prefs.getString("child_status", null));
        assertTrue(prefs.getBoolean("approved", false));
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertNotNull(shadowOf(app).getNextStartedService());
        send("title", "web_hook_child_status", "web_hook_child_status_value", "pending");
        assertEquals(0, jobs.getAllPendingJobs().size());
    }

    @Test
    public void refreshedTokenIsStoredAndUploaded() throws Exception {
        // The device id and parent id match the profile posted below, so the token upload updates
        // that child's record.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        new DataManager(app).setParentId("1001");
        // The backend is started inside this test and stopped in finally, so a failed assertion
        // still stops it.
        JobBackend.start();
        try {
            JobBackend.post("/Child_device_information/child_device_info",
                    "{\"parent_id\":\"1001\",\"child_device_id\":\"device-7\",\"child_name\":\"Sam\"}");
            // The new token is stored at once, while the upload is waited for by polling the
            // backend.
            service.onNewToken("token-2");
            assertEquals("token-2", prefs.getString("firebase_token", null));
            JobBackend.await(() -> "token-2".equals(backendToken()));
        } finally {
            JobBackend.stop();
        }
    }

    /** The token the backend stand-in holds for this child device. */
    private static String backendToken() {
        // Posts the parent and device ids to the profile endpoint under backend.url and reads
        // firebase_token from the first profile_info entry; any failure, network or JSON, is
        // rethrown as an AssertionError.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("backend.url")
                    + "/Child_profile_update/get_child_profileinfo").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{\"parent_id\":\"1001\",\"child_device_id\":\"device-7\"}".getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONArray("profile_info").getJSONObject(0).getString("firebase_token");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
