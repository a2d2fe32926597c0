/*
 * Turns Firebase Cloud Messaging traffic into local device settings for a child device. A token
 * refresh saves the new token and posts it to a server with the parent and child device ids. Each
 * data message is read as a flat JSON object whose "title" value picks one branch of a single
 * switch. The title is first broadcast to ActivityBroadCastReceiver, then that branch writes to
 * DataManager preferences, AppDatabase, CategoryDatabase, FenceManager or the reminder alarms. Any
 * exception stops the message at that point, and whatever was written before it stays.
 */
package zeen.tech.com.welmeza.Firebase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zeen.tech.com.welmeza.Activities.ComingSoonActivity;
import zeen.tech.com.welmeza.Activities.ThankYouActivity;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.ParentalHelper;
import zeen.tech.com.welmeza.activity_recognition.ActivityBroadCastReceiver;
import zeen.tech.com.welmeza.models.TimeSlot;
import zeen.tech.com.welmeza.models.PhoneEntry;
import zeen.tech.com.welmeza.models.GeoFence;
import zeen.tech.com.welmeza.models.AppRule;
import zeen.tech.com.welmeza.models.DaySchedule;
import zeen.tech.com.welmeza.models.BlockedKeyword;
import zeen.tech.com.welmeza.database.AppDatabase;
import zeen.tech.com.welmeza.database.CategoryDatabase;
import zeen.tech.com.welmeza.FenceManager;
import zeen.tech.com.welmeza.ReminderAlarmScheduler;
import zeen.tech.com.welmeza.services.AppService;
import zeen.tech.com.welmeza.services.WakeUpAlarmReceiver;

/**
 * Each callback builds fresh DataManager and ParentalHelper objects from the application context,
 * so nothing but the fields below carries over between messages.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These hold the coordinates and radius of the last updateFence message; no other branch
     * writes or reads them.
     */
    double latitude, longitude;
    float radius;
    /**
     * Set from each message's "title" before the switch runs, so it always names the message being
     * handled or the last one read.
     */
    String currentTitle = null;
    /**
     * Assigned in both callbacks before use; reading it before either callback has run would find
     * null.
     */
    DataManager prefs;
    /**
     * Only onMessageReceived assigns this, and only the start_services and stop_services branches
     * call it.
     */
    ParentalHelper utils;

    /**
     * Runs when Firebase issues a new registration token, and hands it straight to
     * sendTokenToServer.
     */
    @Override
    public void onNewToken(String firebaseToken) {
        super.onNewToken(firebaseToken);
        sendTokenToServer(firebaseToken);
    }

    /**
     * Saves the token locally first, so the preference holds it even when the upload below fails.
     */
    private void sendTokenToServer(String firebaseToken) {
        prefs = new DataManager(getApplicationContext());
        prefs.saveFirebaseToken(firebaseToken);
        // If a put throws, the exception is only printed and the request still goes out with
        // whatever keys were added before the failure.
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", prefs.getParentId());
            params.put("child_device_id", prefs.getChildDeviceId());
            params.put("firebase_token", firebaseToken);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The body is the JSON object above, sent as a POST at medium priority through the
        // AndroidNetworking request builder.
        ANRequest.PostRequestBuilder httpRequest =
                AndroidNetworking.post("https://api.childguard.example/Update_token/child_token_update");
        httpRequest.addJSONObjectBody(params);
        httpRequest.setPriority(Priority.MEDIUM);
        // Both listener methods are empty, so the server's reply and any network error are dropped
        // and the upload is never retried from here.
        httpRequest.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
    }

    /**
     * Handles one data message. Every branch keys off strings in the payload, and a missing
     * required key throws JSONException, which the outer catch swallows.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Fresh helpers per message. The ParentalHelper is needed by the start_services and
        // stop_services branches.
        prefs = new DataManager(getApplicationContext());
        utils = new ParentalHelper(getApplicationContext());
        try {
            // Firebase data payloads are string maps, so every value here is a string. getDouble
            // and getString still work because org.json converts numeric strings on demand.
            JSONObject object = new JSONObject(remoteMessage.getData());
            Log.e("Tag124", "remoteMessage :: " + remoteMessage.getData());
            // A message without a title throws here, before the broadcast, so nothing at all
            // happens for it.
            currentTitle = object.getString("title");
            // The broadcast goes out before the switch, so receivers hear about titles the switch
            // has no case for, and about messages whose handling later fails.
            broadcastMessage(currentTitle);
            switch (currentTitle) {
                // The fence name comes from the top-level payload, while the coordinates, radius
                // and type come from a nested JSON string under "all_fence".
                case "GeoFence":
                    String all_fence = object.optString("all_fence");
                    JSONObject jsonObject = new JSONObject(all_fence);
                    GeoFence geoFence = new GeoFence();
                    Log.e("TAG123445", " Geo Fence Set Through Firebase " + jsonObject);
                    geoFence.setFenceName(object.optString("fence_name"));
                    geoFence.setLatitude(jsonObject.getDouble("latitude"));
                    geoFence.setLongitude(jsonObject.getDouble("longitude"));
                    // The radius arrives as text, so a value such as "150" becomes 150.0f; a
                    // non-numeric radius throws NumberFormatException and the fence is not added.
                    geoFence.setRadius(Float.parseFloat(jsonObject.getString("radius")));
                    geoFence.setFenceType(jsonObject.getString("fence_type"));
                    FenceManager.Companion.addFence(getApplicationContext(), geoFence);
                    break;

                // Only one fence name per message is removed, wrapped in a one-item list for the
                // removeFences call.
                case "removeFence":
                    String fenceName = object.optString("fence_name");
                    ArrayList<String> fenceNames = new ArrayList<>();
                    fenceNames.add(fenceName);
                    FenceManager.Companion.removeFences(getApplicationContext(), fenceNames);
                    break;

                // Unlike GeoFence, every value is read from the top level under capitalised keys
                // ("Latitude", "Longitude", "RadiusOfFence", "fenceType"), and the fence goes
                // through the same addFence call as a new one.
                case "updateFence":
                    fenceName = object.optString("fence_name");
                    latitude = object.getDouble("Latitude");
                    longitude = object.getDouble("Longitude");
                    radius = Float.parseFloat(object.getString("RadiusOfFence"));
                    String fenceType = object.getString("fenceType");
                    GeoFence updatedFence = new GeoFence();
                    updatedFence.setFenceName(fenceName);
                    updatedFence.setLatitude(latitude);
                    updatedFence.setLongitude(longitude);
                    updatedFence.setRadius(radius);
                    updatedFence.setFenceType(fenceType);
                    FenceManager.Companion.addFence(getApplicationContext(), updatedFence);
                    break;

                // Only the exact string "0" turns protection off; any other status, including an
                // empty string, turns it on.
                case "protect_setting":
                    String status = object.getString("status");
                    if (status.equals("0"))
                        prefs.setProtectEnabled(false);
                    else
                        prefs.setProtectEnabled(true);
                    break;

                // Same rule as protect_setting: "0" disables blocking of new apps, any other value
                // enables it.
                case "block_new_apps":
                    status = object.getString("status");
                    if (status.equals("0"))
                        prefs.setBlockNewApps(false);
                    else
                        prefs.setBlockNewApps(true);
                    break;

                // Cancels every alarm stored under this reminder id and deletes its record,
                // through cancelReminderAlarm.
                case "reminder_delete":
                    String reminder_id = object.getString("reminder_id");
                    cancelReminderAlarm(reminder_id);

                    break;

                // repeat and repeat_days are optional: a missing repeat reads as an empty string,
                // so the reminder is set as a one-time alarm. The "new" argument is passed in both
                // paths.
                case "reminder_insert":
                    String reminderType = object.getString("reminder_type");
                    String reminderAbout = object.getString("reminder_about");
                    String reminderTime = object.getString("reminder_time");
                    String reminderDate = object.getString("reminder_date");
                    String reminderId = object.getString("reminder_id");
                    String isRepeat = object.optString("repeat");
                    String repeatDays = object.optString("repeat_days");
                    // The scheduler is built per message from the application context, so nothing
                    // persists in the service between reminders.
                    ReminderAlarmScheduler scheduler =
                            new ReminderAlarmScheduler(getApplicationContext());
                    if (isRepeat.equals("1")) {
                        scheduler.scheduleRepeatingAlarm(reminderType, reminderAbout,
                                reminderTime, reminderDate, reminderId, "new", repeatDays);
                    } else {
                        scheduler.setAlarm(reminderType, reminderAbout, reminderTime, reminderDate,
                                reminderId, "new");
                    }
                    break;

                // Both titles share this path. The old alarms for the id are cancelled first, then
                // the reminder is scheduled again with the new values, so an edit does not leave a
                // second alarm for the same reminder.
                case "reminder_update":
                case "reminder_edit":
                    reminderType = object.getString("reminder_type");
                    reminderAbout = object.getString("reminder_about");
                    reminderTime = object.getString("reminder_time");
                    reminderDate = object.getString("reminder_date");
                    reminderId = object.getString("reminder_id");
                    isRepeat = object.optString("repeat");
                    repeatDays = object.optString("repeat_days");
                    // Cancelling before rescheduling matters because cancelReminderAlarm also
                    // deletes the reminder's stored request codes. Calling it after scheduling
                    // would wipe the entry that was just made.
                    cancelReminderAlarm(reminderId);
                    scheduler = new ReminderAlarmScheduler(getApplicationContext());
                    if (isRepeat.equals("1")) {
                        scheduler.scheduleRepeatingAlarm(reminderType, reminderAbout, reminderTime,
                                reminderDate, reminderId, "new", repeatDays);
                    } else {
                        scheduler.setAlarm(reminderType, reminderAbout, reminderTime, reminderDate,
                                reminderId, "new");
                    }
                    break;

                // The number is normalised so it compares equal to stored numbers.
                case "Block":
                    String blocked_number = object.getString("phone_number");
                    // Keep only the trailing digits of long numbers
                    if (blocked_number.length() > 10) {
                        // Length is checked before spaces are stripped, so a short number
                        // containing spaces stays as it is. For example, "+91 98765 43210" (15
                        // chars) becomes "+919876543210", and since it has a plus sign it keeps
                        // the last 10, "9876543210". "0 98765 43210" becomes "09876543210" and
                        // keeps the last 11, the whole string.
                        blocked_number = blocked_number.replaceAll("\\s+", "");
                        if (blocked_number.contains("+"))
                            blocked_number = blocked_number.substring(Math.max(0, blocked_number.length() - 10));
                        else
                            blocked_number = blocked_number.substring(Math.max(0, blocked_number.length() - 11));
                    }
                    String contact_type = object.getString("type");
                    // An entry is inserted only when the same number and type pair is not already
                    // stored, which keeps repeated Block messages from adding duplicates.
                    AppDatabase database = AppDatabase.getInstance(this);
                    boolean exist = database.isPhoneEntryPresent(blocked_number, contact_type);
                    if (!exist) {
                        database.insertPhoneEntry(blocked_number, contact_type);
                    }
                    break;

                // Uses the same normalisation as Block, so an unblock request finds the entry the
                // matching block stored.
                case "Unblock":
                    blocked_number = object.getString("phone_number");
                    if (blocked_number.length() > 10) {
                        blocked_number = blocked_number.replaceAll("\\s+", "");
                        if (blocked_number.contains("+"))
                            blocked_number = blocked_number.substring(Math.max(0, blocked_number.length() - 10));
                        else
                            blocked_number = blocked_number.substring(Math.max(0, blocked_number.length() - 11));
                    }
                    contact_type = object.getString("type");
                    // CALL and every other type take the same steps: the entry for this number and
                    // type is deleted only if it is present.
                    if (contact_type.equals("CALL")) {
                        database = AppDatabase.getInstance(this);
                        boolean callExist =
                                database.isPhoneEntryPresent(blocked_number, contact_type);
                        if (callExist) {
                            database.deletePhoneEntry(blocked_number, contact_type);
                        }
                    } else {
                        database = AppDatabase.getInstance(this);
                        boolean smsExist =
                                database.isPhoneEntryPresent(blocked_number, contact_type);
                        if (smsExist) {
                            database.deletePhoneEntry(blocked_number, contact_type);
                        }
                    }
                    break;

                // Both titles share a case label, and the inner if on currentTitle splits them
                // again.
                case "blocked_keyword":
                case "blockurl":
                    if (currentTitle.equals("blocked_keyword")) {
                        String category = object.getString("category");
                        // sub_cats is optional. When it is present it must be a JSON array string
                        // such as ["a","b"]; each item is stored as a Category entry only if it is
                        // not already blocked.
                        String sub_cats = object.optString("sub_cats");
                        if (!sub_cats.equals("")) {
                            JSONArray subCatArray = new JSONArray(sub_cats);
                            CategoryDatabase categoryDatabase =
                                    CategoryDatabase.getInstance(this);
                            for (int x = 0; x < subCatArray.length(); x++) {
                                String subcat = subCatArray.getString(x);
                                // A one-item list is built per sub category because
                                // insertBlockedItems takes a list.
                                ArrayList<BlockedKeyword> subCatList = new ArrayList<>();
                                BlockedKeyword subCat = new BlockedKeyword();
                                subCat.setValue(subcat);
                                subCat.setType("Category");
                                subCatList.add(subCat);
                                if (!categoryDatabase.isBlocked(subcat)) {
                                    categoryDatabase.insertBlockedItems(subCatList);
                                }
                            }
                        }
                        ArrayList<BlockedKeyword> keywordList = new ArrayList<>();
                        BlockedKeyword keyword = new BlockedKeyword();
                        keyword.setValue(category);
                        keyword.setType("Category");
                        keywordList.add(keyword);
                        CategoryDatabase categoryDatabase =
                                CategoryDatabase.getInstance(this);
                        // The return leaves onMessageReceived entirely. Sub categories inserted
                        // above stay stored even when the main category was already blocked.
                        if (categoryDatabase.isBlocked(category)) {
                            return;
                        }
                        categoryDatabase.insertBlockedItems(keywordList);
                    } else if (currentTitle.equals("blockurl")) {
                        ArrayList<BlockedKeyword> blockedKeywordList = new ArrayList<>();
                        String blockurl = object.getString("Url");
                        BlockedKeyword blockedKeyword = new BlockedKeyword();
                        blockedKeyword.setValue(blockurl);
                        blockedKeyword.setType("Url");
                        blockedKeywordList.add(blockedKeyword);

                        CategoryDatabase categoryDatabase =
                                CategoryDatabase.getInstance(this);
                        if (categoryDatabase.isBlocked(blockurl)) {
                            return;
                        }
                        categoryDatabase.insertBlockedItems(blockedKeywordList);
                    }
                    break;

                // Both titles end by removing the value held in url from AppDatabase's blocked
                // URLs, if present.
                case "unblocked_keyword":
                case "unblockurl":
                    String url;
                    // For a keyword unblock, the "category" value is removed from
                    // CategoryDatabase, while the "keyword" value is the one removed from
                    // AppDatabase below.
                    if (currentTitle.equals("unblocked_keyword")) {
                        url = object.getString("keyword");
                        String category = object.getString("category");
                        CategoryDatabase.getInstance(this).removeBlockedItem(category);
                    } else {
                        url = object.getString("Url");
                        CategoryDatabase.getInstance(this).removeBlockedItem(url);
                    }
                    database = AppDatabase.getInstance(this);
                    boolean isBlocked = database.hasBlockedUrl(url);
                    if (isBlocked) {
                        database.removeBlockedUrl(url);
                    }
                    break;

                // The value is stored exactly as received; nothing here checks or maps it.
                case "Blocked_unknown_calls":
                    String unknown_calls = object.getString("unknown_calls");
                    prefs.setUnknownCallsPolicy(unknown_calls);
                    break;

                // The keyword is inserted only if not already present, so repeated messages keep a
                // single row.
                case "sms_block_keyword":
                    String keyword = object.getString("keyword");
                    database = AppDatabase.getInstance(this);
                    boolean exists = database.keywordExists(keyword);
                    if (!exists)
                        database.insertBlockedKeyword(keyword);
                    break;

                // Deletes only when the keyword exists, so unblocking an unknown word does
                // nothing.
                case "sms_unblock_keyword":
                    String word = object.getString("keyword");
                    database = AppDatabase.getInstance(this);
                    boolean keyIsExist = database.keywordExists(word);
                    if (keyIsExist) {
                        database.deleteKeyword(word);
                    }
                    break;

                // The day name is compared after lowercasing, so "Monday" and "MONDAY" both match.
                // Each matched day stores its time and sets that day's enabled flag to false.
                case "set_screentime":
                    String day = object.getString("day");
                    String time = object.getString("time");
                    if (day.toLowerCase().equals("monday")) {
                        prefs.setMondayTime(time);
                        prefs.setMondayEnabled(false);
                    } else if (day.toLowerCase().equals("tuesday")) {
                        prefs.setTuesdayTime(time);
                        prefs.setTuesdayEnabled(false);
                    } else if (day.toLowerCase().equals("wednesday")) {
                        prefs.setWednesdayTime(time);
                        prefs.setWednesdayEnabled(false);
                    } else if (day.toLowerCase().equals("thursday")) {
                        prefs.setThursdayTime(time);
                        prefs.setThursdayEnabled(false);
                    } else if (day.toLowerCase().equals("friday")) {
                        prefs.setFridayTime(time);
                        prefs.setFridayEnabled(false);
                    } else if (day.toLowerCase().equals("saturday")) {
                        prefs.setSaturdayTime(time);
                        prefs.setSaturdayEnabled(false);
                    } else if (day.toLowerCase().equals("sunday")) {
                        prefs.setSundayTime(time);
                        prefs.setSundayEnabled(false);
                    }
                    // The daily limit is checked even when the day name matched nothing, using the
                    // total screen time that ParentalHelper reports.
                    ParentalHelper parentalHelper =
                            new ParentalHelper(getApplicationContext());
                    parentalHelper.checkDailyLimit(parentalHelper.getTotalScreenTime(), true);
                    break;

                // Clearing a day stores an empty time and disables that day. An unknown day name
                // changes nothing and, unlike set_screentime, runs no limit check.
                case "remove_screen_time":
                    day = object.getString("day");
                    if (day.toLowerCase().equals("monday")) {
                        prefs.setMondayTime("");
                        prefs.setMondayEnabled(false);
                    } else if (day.toLowerCase().equals("tuesday")) {
                        prefs.setTuesdayTime("");
                        prefs.setTuesdayEnabled(false);
                    } else if (day.toLowerCase().equals("wednesday")) {
                        prefs.setWednesdayTime("");
                        prefs.setWednesdayEnabled(false);
                    } else if (day.toLowerCase().equals("thursday")) {
                        prefs.setThursdayTime("");
                        prefs.setThursdayEnabled(false);
                    } else if (day.toLowerCase().equals("friday")) {
                        prefs.setFridayTime("");
                        prefs.setFridayEnabled(false);
                    } else if (day.toLowerCase().equals("saturday")) {
                        prefs.setSaturdayTime("");
                        prefs.setSaturdayEnabled(false);
                    } else if (day.toLowerCase().equals("sunday")) {
                        prefs.setSundayTime("");
                        prefs.setSundayEnabled(false);
                    }
                    break;

                // The package name is read from the "body" key. App_status "1" blocks the app, and
                // any other value takes the unblock branch.
                case "parament_blocked":
                    String app_status = object.getString("App_status");
                    String package_name = object.getString("body");
                    String app_name = object.getString("App_name");
                    AppRule appRule = new AppRule();
                    appRule.setPackageName(package_name);
                    appRule.setAppName(app_name);
                    ArrayList<AppRule> appRules = new ArrayList<>();
                    appRules.add(appRule);
                    if (app_status.equals("1")) {
                        // The Chrome flag is set on a substring match, so any package name
                        // containing "com.android.chrome" counts.
                        if (package_name.contains("com.android.chrome")) {
                            prefs.setChromeBlocked(true);
                        }
                        AppDatabase db = AppDatabase.getInstance(this);
                        // The app-block flag is set before the duplicate check, so it becomes true
                        // even when the insert below is skipped.
                        prefs.setAppsBlocked(true);
                        boolean isAppRulesEnabled = db.isAppRulesEnabled();
                        // An insert is skipped only when app rules are enabled and the package is
                        // already stored. In every other case the one-item rule list is inserted.
                        if (isAppRulesEnabled && db.containsApp(package_name)) {
                            return;
                        }
                        db.insertAppRules(appRules);
                    } else {
                        if (package_name.contains("com.android.chrome")) {
                            prefs.setChromeBlocked(false);
                        }
                        // This branch changes only preferences: whether or not the package is
                        // listed, appsBlocked ends up equal to isAppRulesEnabled(), and no app row
                        // is inserted or deleted here.
                        AppDatabase db = AppDatabase.getInstance(this);
                        boolean isAppExist = db.isAppListed(package_name);
                        if (isAppExist) {
                            if (db.isAppRulesEnabled()) {
                                prefs.setAppsBlocked(true);
                            } else {
                                prefs.setAppsBlocked(false);
                            }
                        } else {
                            if (db.isAppRulesEnabled()) {
                                prefs.setAppsBlocked(true);
                            } else {
                                prefs.setAppsBlocked(false);
                            }
                        }
                    }
                    break;

                // "0" clears the all-apps block. Any other value sets it and also applies it in
                // the database through applyAllAppsBlock.
                case "safedrive_all_apps":
                    String appsStatus = object.getString("all_apps_status");
                    if (appsStatus.equals("0")) {
                        prefs.setAllAppsBlocked(false);
                    } else {
                        prefs.setAllAppsBlocked(true);
                        AppDatabase.getInstance(this).applyAllAppsBlock();
                    }
                    break;

                // Status "1" adds the package to the custom app list as a one-item list, and any
                // other status removes it by package name.
                case "safedrive_custom_apps":
                    package_name = object.getString("package_name");
                    status = object.getString("status");
                    if (status.equals("1")) {
                        ArrayList<AppRule> list = new ArrayList<>();
                        AppRule rule = new AppRule();
                        rule.setPackageName(package_name);
                        list.add(rule);
                        AppDatabase.getInstance(this).insertCustomApps(list);
                    } else {
                        AppDatabase.getInstance(this).removeCustomApp(package_name);
                    }
                    break;

                case "title_safe_search":
                    String is_safe_search = object.getString("is_safe_search");
                    // Only the exact lowercase "off" disables safe search. "OFF" or an empty value
                    // enables it.
                    prefs.setSafeSearchEnabled(!is_safe_search.equals("off"));
                    break;

                // Only "0" disables safe-drive call handling; any other status enables it.
                case "safedrive_calls_status":
                    status = object.getString("status");
                    if (status.equals("0")) {
                        prefs.setSafeDriveCallsEnabled(false);
                    } else {
                        prefs.setSafeDriveCallsEnabled(true);
                    }
                    break;

                // Applies the same trailing-digit normalisation as Block, so the delete matches
                // numbers stored by insert_safedrive_number.
                case "delete_safedrive_number":
                    String number = object.getString("number");
                    if (number.length() > 10) {
                        number = number.replaceAll("\\s+", "");
                        if (number.contains("+"))
                            number = number.substring(Math.max(0, number.length() - 10));
                        else
                            number = number.substring(Math.max(0, number.length() - 11));
                    }
                    AppDatabase db = AppDatabase.getInstance(this);
                    db.deleteSafeDriveNumber(number);
                    break;

                // Unlike Block, no existence check is made here, so what happens to a number
                // already stored depends on insertSafeDriveNumbers.
                case "insert_safedrive_number":
                    number = object.getString("number");
                    if (number.length() > 10) {
                        number = number.replaceAll("\\s+", "");
                        if (number.contains("+"))
                            number = number.substring(Math.max(0, number.length() - 10));
                        else
                            number = number.substring(Math.max(0, number.length() - 11));
                    }
                    db = AppDatabase.getInstance(this);
                    ArrayList<PhoneEntry> safeDriveNumberList = new ArrayList<>();
                    PhoneEntry safeDriveNumber = new PhoneEntry();
                    safeDriveNumber.setNumber(number);
                    safeDriveNumberList.add(safeDriveNumber);
                    db.insertSafeDriveNumbers(safeDriveNumberList);
                    break;

                // The day is lowercased before storing, so "Monday" is saved as "monday". Adding
                // any slot switches screen-time limiting on.
                case "custom_time_block":
                    String allowed_custom_time = object.getString("set_time");
                    String allowed_day = object.getString("set_day");
                    allowed_day = allowed_day.toLowerCase();
                    ArrayList<TimeSlot> timeSlots = new ArrayList<>();
                    TimeSlot t_slot = new TimeSlot();
                    t_slot.setDay(allowed_day);
                    t_slot.setTime(allowed_custom_time);
                    timeSlots.add(t_slot);
                    AppDatabase.getInstance(this).insertTimeSlots(timeSlots);
                    prefs.setScreenTimeEnabled(true);
                    break;

                // Here set_day is passed as received, not lowercased as on insert. The stored slot
                // is deleted only when isTimeSlotActive finds it.
                case "custom_time_unblock":
                    allowed_custom_time = object.getString("set_time");
                    allowed_day = object.getString("set_day");
                    database = AppDatabase.getInstance(this);
                    boolean isActive =
                            database.isTimeSlotActive(allowed_day, allowed_custom_time);
                    if (isActive) {
                        database.deleteTimeSlot(allowed_day, allowed_custom_time);
                        // Whether or not a slot was deleted, the screen-time flag is set again
                        // from isTimeLimitEnabled, so it turns off once no time slots remain.
                        boolean hasTimeSlots = database.isTimeLimitEnabled();
                        if (hasTimeSlots) {
                            prefs.setScreenTimeEnabled(true);
                        } else {
                            prefs.setScreenTimeEnabled(false);
                        }
                    } else {
                        boolean hasTimeSlots = database.isTimeLimitEnabled();
                        if (hasTimeSlots) {
                            prefs.setScreenTimeEnabled(true);
                        } else {
                            prefs.setScreenTimeEnabled(false);
                        }
                    }
                    break;

                // Set Allowed Limit
                case "create_safedrive":
                    // The limit is stored as the raw string from "allowed_limit"; no parsing
                    // happens here.
                    String allowedSpeedLimit = object.getString("allowed_limit");
                    prefs.setAllowedLimit(allowedSpeedLimit);
                    break;

                case "speed_limit_removed":
                    prefs.clearSpeedLimit();
                    break;

                case "Timelyblocked":
                    // The schedule flag is set before any day key is read, so a message missing a
                    // day key throws afterwards with the flag already true.
                    prefs.setScheduleEnabled(true);
                    package_name = object.getString("package_name");
                    if (package_name.contains("com.android.chrome")) {
                        prefs.setChromeBlocked(true);
                    }
                    // The last day whose time is not "00:00" becomes the present day
                    String presentDay = "";
                    String monday = object.getString("monday");
                    if (!monday.equals("00:00")) {
                        presentDay = "MON";
                    }
                    String tuesday = object.getString("tuesday");
                    if (!tuesday.equals("00:00")) {
                        presentDay = "TUE";
                    }
                    String wednesday = object.getString("wednesday");
                    if (!wednesday.equals("00:00")) {
                        presentDay = "WED";
                    }
                    String thursday = object.getString("thursday");
                    if (!thursday.equals("00:00")) {
                        presentDay = "THUS";
                    }
                    String friday = object.getString("friday");
                    if (!friday.equals("00:00")) {
                        presentDay = "FRI";
                    }
                    String saturday = object.getString("saturday");
                    if (!saturday.equals("00:00")) {
                        presentDay = "SAT";
                    }
                    String sunday = object.getString("sunday");
                    if (!sunday.equals("00:00")) {
                        presentDay = "SUN";
                    }
                    database = AppDatabase.getInstance(this);
                    // The id found for this day and package is passed back into insertDaySchedule,
                    // then the full seven-day times are saved as a one-item list.
                    int dayId = database.getDayScheduleId(presentDay, package_name);
                    database.insertDaySchedule(package_name, presentDay, dayId);
                    DaySchedule daySchedule = new DaySchedule();
                    ArrayList<DaySchedule> daySchedules = new ArrayList<>();
                    daySchedule.setPackageName(package_name);
                    daySchedule.setMonday(monday);
                    daySchedule.setTuesday(tuesday);
                    daySchedule.setWednesday(wednesday);
                    daySchedule.setThursday(thursday);
                    daySchedule.setFriday(friday);
                    daySchedule.setSaturday(saturday);
                    daySchedule.setSunday(sunday);
                    daySchedules.add(daySchedule);
                    database.saveDaySchedules(daySchedules);
                    break;

                // The first abbreviation found in Monday-to-Sunday order wins, so "Tuesday,Friday"
                // gives "TUE". "THURSDAY" does not contain "THUS", so "Thursday" matches none and
                // goes through unchanged as "Thursday".
                case "Timelyunblocked":
                    package_name = object.getString("package_name");
                    if (package_name.contains("com.android.chrome")) {
                        prefs.setChromeBlocked(false);
                    }
                    String day_names = object.getString("day_name");
                    if (day_names.toUpperCase().contains("MON")) {
                        presentDay = "MON";
                    } else if (day_names.toUpperCase().contains("TUE")) {
                        presentDay = "TUE";
                    } else if (day_names.toUpperCase().contains("WED")) {
                        presentDay = "WED";
                    } else if (day_names.toUpperCase().contains("THUS")) {
                        presentDay = "THUS";
                    } else if (day_names.toUpperCase().contains("FRI")) {
                        presentDay = "FRI";
                    } else if (day_names.toUpperCase().contains("SAT")) {
                        presentDay = "SAT";
                    } else if (day_names.toUpperCase().contains("SUN")) {
                        presentDay = "SUN";
                    } else {
                        presentDay = day_names;
                    }
                    // Deletes the schedule row whose id matches this day and package, then leaves
                    // the schedule flag on only while any day schedule is still stored.
                    database = AppDatabase.getInstance(this);
                    dayId = database.getDayScheduleId(presentDay, package_name);
                    database.deleteDaySchedule(dayId);
                    if (database.hasDaySchedules()) {
                        prefs.setScheduleEnabled(true);
                    } else {
                        prefs.setScheduleEnabled(false);
                    }
                    break;

                case "start_services":
                    utils.startServices();
                    break;

                // Only a body of exactly "Parent is removed" clears the app lock, and it does so
                // before the services stop. Any other body just stops them.
                case "stop_services":
                    String message = object.optString("body");
                    if (message.equals("Parent is removed"))
                        utils.clearAppLock();
                    utils.stopServices();
                    break;

                // The status string is stored whatever it is. Only the exact value "approved"
                // counts as verified.
                case "web_hook_child_status":
                    String childStatus = object.optString("web_hook_child_status_value");
                    boolean verified = childStatus.equals("approved");
                    prefs.setChildStatus(childStatus);
                    if (verified) {
                        // Approval schedules the background jobs, starts AppService and records
                        // the approved flag, in that order.
                        ParentalHelper.scheduleJobs(getApplicationContext());
                        startService(new Intent(getApplicationContext(),
                                AppService.class));
                        prefs.setApproved(true);
                        // If the thank-you screen is showing, ComingSoonActivity is opened in a
                        // fresh task, and the clear-task flags remove the old screens from the
                        // back stack.
                        if (ThankYouActivity.Companion.isForeground()) {
                            Intent intent =
                                    new Intent(getApplicationContext(), ComingSoonActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        // A status other than "approved" cancels the jobs but leaves the approved
                        // flag as it was here.
                        ParentalHelper.cancelJobs(getApplicationContext());
                    }
            }
        } catch (Exception exception) {
            // Any failure, such as a missing key or a number that will not parse, is only printed.
            // Writes made earlier in the same branch are not undone.
            exception.printStackTrace();
        }
    }

    /**
     * Sends an explicit broadcast to ActivityBroadCastReceiver carrying the message title as the
     * "message" extra, under the action "apps_data_posted_broadcast".
     */
    private void broadcastMessage(String title) {
        Intent intent = new Intent(getBaseContext(), ActivityBroadCastReceiver.class);
        intent.setAction("apps_data_posted_broadcast");
        intent.putExtra("message", title);
        sendBroadcast(intent);
    }

    /**
     * Cancels every alarm stored for a reminder id. One reminder can map to several request codes,
     * such as one per repeat day.
     */
    private void cancelReminderAlarm(String id) {
        AppDatabase database =
                AppDatabase.getInstance(this);
        // If no request codes are stored for the id, the loop never runs: nothing is cancelled and
        // deleteReminder is not called.
        ArrayList<Integer> reminderIds =
                database.getReminderIds(id);
        for (int i = 0; i < reminderIds.size(); i++) {
            int requestCode = reminderIds.get(i);
            try {
                Intent intent = new Intent(getBaseContext(), WakeUpAlarmReceiver.class);
                // Each request code is handled inside its own try, so a failure on one still lets
                // the remaining alarms be cancelled.
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // The cancel finds the alarm only if this intent matches the scheduled one: the
                // same receiver class, request code and FLAG_IMMUTABLE. Extras are not part of it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),
                        requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
                // getSystemService may return null, and in that case the cancel is skipped while
                // the database delete still runs.
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }
                // This sits inside the loop, so the reminder's rows are deleted once for each
                // request code. The list was read before the loop began, so the loop still visits
                // every code.
                database.deleteReminder(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
