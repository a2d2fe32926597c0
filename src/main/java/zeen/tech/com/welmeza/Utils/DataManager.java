/*
 * Wraps one private SharedPreferences file behind typed getters and setters. They are grouped by
 * area: device facts, session, first start, tutorial, child profile, uninstall block, remote
 * settings and daily limits. Each setter writes through its own editor with apply. Getters fall
 * back to a fixed default, mostly "" or false, when a key was never written. Device facts are
 * never stored; they are read from Settings, Build, BatteryManager and TimeZone on each call.
 */
package zeen.tech.com.welmeza.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * The session and settings of the child device, kept in one SharedPreferences file. Where the
 * screens use two names for one value (device id, birth date, age, status, pairing, profile,
 * tutorial), both names read and write the same key. The device facts come from the platform.
 */
public class DataManager {
    /**
     * A different file from ChildPrefs' "child_prefs", so keys here never collide with keys there.
     */
    private static final String PREFS_NAME = "data_manager";

    private final Context context;
    private final SharedPreferences prefs;

    public DataManager(Context context) {
        // The application context keeps an instance from holding on to an activity. The platform
        // caches SharedPreferences per file name, so every DataManager in the process shares the
        // same values.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a set returns the new value.
        prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // ---------------- device facts, from the platform

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        // ANDROID_ID is a hex string that survives reinstalling the app but changes on factory
        // reset. Since Android 8 it also differs per app signing key and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getChildDeviceId() {
        // The same value as getDeviceId, so the child_device_id sent to the backend is this
        // platform id, not a stored one.
        return getDeviceId();
    }

    public String getChildDeviceName() {
        // Manufacturer and model joined by one space, read fresh on each call.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The battery level in percent, e.g. "85".
     */
    public String getBatteryStatus() {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is already a percentage, so nothing is scaled; the int only
        // becomes its decimal string.
        return String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    public String getDeviceTimezone() {
        // The zone id, such as "Europe/London", not a fixed offset, so daylight saving follows
        // from the id.
        return TimeZone.getDefault().getID();
    }

    // ---------------- parent and session

    public String getParentId() {
        return prefs.getString("parent_id", "");
    }

    public void setParentId(String parentId) {
        putString("parent_id", parentId);
    }

    public void setParentName(String parentName) {
        putString("parent_name", parentName);
    }

    public void saveFirebaseToken(String token) {
        putString("firebase_token", token);
    }

    public String getFirebaseToken() {
        return prefs.getString("firebase_token", "");
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean("logged_in", loggedIn);
    }

    public void setSignupStarted(boolean started) {
        putBoolean("signup_started", started);
    }

    public void setLastOpenedDate(Date date) {
        // Stored as epoch milliseconds under a long key, not as text.
        prefs.edit().putLong("last_opened_date", date.getTime()).apply();
    }

    // ---------------- language, terms, first start

    /**
     * English until a language is chosen.
     */
    public String getLanguage() {
        // A stored code is returned as it is; ChooseLanguageActivity treats anything but "th" as
        // English.
        return prefs.getString("language", "en");
    }

    public void setLanguage(String language) {
        putString("language", language);
    }

    public boolean isLanguageSelected() {
        return prefs.getBoolean("language_selected", false);
    }

    public void setLanguageSelected(boolean selected) {
        putBoolean("language_selected", selected);
    }

    public boolean isTermsAccepted() {
        return prefs.getBoolean("terms_accepted", false);
    }

    public void setTermsAccepted(boolean accepted) {
        putBoolean("terms_accepted", accepted);
    }

    public boolean isRecreateRequired() {
        return prefs.getBoolean("recreate_required", false);
    }

    public void setRecreateRequired(boolean required) {
        putBoolean("recreate_required", required);
    }

    public boolean isInitialized() {
        return prefs.getBoolean("initialized", false);
    }

    public void setInitialized(boolean initialized) {
        putBoolean("initialized", initialized);
    }

    public void setFirstLaunchDone(boolean done) {
        putBoolean("first_launch_done", done);
    }

    // ---------------- tutorial and permissions

    public boolean isTutorialDone() {
        return prefs.getBoolean("tutorial_done", false);
    }

    public boolean isTutorialCompleted() {
        // Alias of isTutorialDone; it reads the same tutorial_done key that
        // AccessibilityPermission sets.
        return isTutorialDone();
    }

    public void setTutorialDone(boolean done) {
        putBoolean("tutorial_done", done);
    }

    public void setAccessibilityRequested(boolean requested) {
        putBoolean("accessibility_requested", requested);
    }

    public void setPermissionsCompleted(boolean completed) {
        putBoolean("permissions_completed", completed);
    }

    public void setDeviceAdminChecked(boolean checked) {
        putBoolean("device_admin_checked", checked);
    }

    // ---------------- child profile and registration

    public boolean isAddChild() {
        return prefs.getBoolean("add_child", false);
    }

    public void setAddChild(boolean addChild) {
        putBoolean("add_child", addChild);
    }

    public void clearAddChild() {
        // Writes false rather than removing the key; isAddChild reads false either way.
        setAddChild(false);
    }

    public boolean isTeenAppSignup() {
        return prefs.getBoolean("teen_app_signup", false);
    }

    public void setTeenAppSignup(boolean teenAppSignup) {
        putBoolean("teen_app_signup", teenAppSignup);
    }

    public boolean isShowChildInfo() {
        return prefs.getBoolean("show_child_info", false);
    }

    public void setShowChildInfo(boolean show) {
        putBoolean("show_child_info", show);
    }

    public String getChildName() {
        return prefs.getString("child_name", "");
    }

    public void setChildName(String childName) {
        putString("child_name", childName);
    }

    public void setChildImage(String childImage) {
        putString("child_image", childImage);
    }

    public String getSelectedDateOfBirth() {
        // "" until a birth date is stored; setDateOfBirth and setChildDateOfBirth both write this
        // key.
        return prefs.getString("date_of_birth", "");
    }

    public void setDateOfBirth(String dateOfBirth) {
        putString("date_of_birth", dateOfBirth);
    }

    public void setChildDateOfBirth(String dateOfBirth) {
        setDateOfBirth(dateOfBirth);
    }

    public String getPreviousAge() {
        // Reads the age key that setAge and setChildAge both write; "" before either is called.
        return prefs.getString("age", "");
    }

    public void setAge(String age) {
        putString("age", age);
    }

    public void setChildAge(String age) {
        setAge(age);
    }

    public void setChildStatus(String status) {
        putString("child_status", status);
    }

    public void setApprovalStatus(String status) {
        // Writes the same child_status key as setChildStatus.
        setChildStatus(status);
    }

    public void setApproved(boolean approved) {
        putBoolean("approved", approved);
    }

    public boolean isDevicePaired() {
        // Reads device_registered, the key setDeviceRegistered writes; false until pairing sets
        // it.
        return prefs.getBoolean("device_registered", false);
    }

    public void setDeviceRegistered(boolean registered) {
        putBoolean("device_registered", registered);
    }

    public boolean isChildProfileComplete() {
        // Reads profile_created, which setProfileCreated and its alias setChildProfileAvailable
        // write.
        return prefs.getBoolean("profile_created", false);
    }

    public void setProfileCreated(boolean created) {
        putBoolean("profile_created", created);
    }

    public void setChildProfileAvailable(boolean available) {
        setProfileCreated(available);
    }

    public void setDeviceInfoSubmitted(boolean submitted) {
        putBoolean("device_info_submitted", submitted);
    }

    public void setSetupSuccessful(boolean successful) {
        putBoolean("setup_successful", successful);
    }

    // ---------------- uninstall block

    public int getBlockDurationType() {
        // 0 when no duration type was ever stored.
        return prefs.getInt("block_duration_type", 0);
    }

    public void setBlockDurationType(int type) {
        prefs.edit().putInt("block_duration_type", type).apply();
    }

    public void setBlocked(boolean blocked) {
        putBoolean("blocked", blocked);
    }

    public void setBlockEndTime(long endTime) {
        // An absolute time in epoch milliseconds, the form isBlockTimeSet compares with the
        // current time.
        prefs.edit().putLong("block_end_time", endTime).apply();
    }

    /**
     * True while a stored block end time lies in the future.
     */
    public boolean isBlockTimeSet() {
        // Only the end time counts, not the blocked flag. With no stored time, the default 0 lies
        // in the past, so the result is false. For example, an end time one minute from now gives
        // true during that minute and false afterwards, with no write in between.
        return prefs.getLong("block_end_time", 0L) > Calendar.getInstance().getTimeInMillis();
    }

    // ---------------- parent's remote settings

    public void setProtectEnabled(boolean enabled) {
        putBoolean("protect_enabled", enabled);
    }

    public void setBlockNewApps(boolean block) {
        putBoolean("block_new_apps", block);
    }

    public void setUnknownCallsPolicy(String policy) {
        putString("unknown_calls_policy", policy);
    }

    public void setChromeBlocked(boolean blocked) {
        putBoolean("chrome_blocked", blocked);
    }

    public void setAppsBlocked(boolean blocked) {
        putBoolean("apps_blocked", blocked);
    }

    public void setAllAppsBlocked(boolean blocked) {
        putBoolean("all_apps_blocked", blocked);
    }

    public void setSafeSearchEnabled(boolean enabled) {
        putBoolean("safe_search_enabled", enabled);
    }

    public void setSafeDriveCallsEnabled(boolean enabled) {
        putBoolean("safe_drive_calls_enabled", enabled);
    }

    public void setScreenTimeEnabled(boolean enabled) {
        putBoolean("screen_time_enabled", enabled);
    }

    public void setScheduleEnabled(boolean enabled) {
        putBoolean("schedule_enabled", enabled);
    }

    public void setAllowedLimit(String limit) {
        putString("allowed_limit", limit);
    }

    public void clearSpeedLimit() {
        // Removes the key rather than writing "", so the stored limit is gone entirely.
        prefs.edit().remove("allowed_limit").apply();
    }

    // ---------------- daily screen-time limits, one time and one flag per day ("monday"...)

    /**
     * The day's limit as the parent sent it, or "" when the day has none.
     */
    public String getDayTime(String day) {
        // The key is day plus "_time" and is case-sensitive. getDayTime("monday") reads
        // monday_time, the key setMondayTime writes, while "Monday" reads Monday_time and returns
        // "".
        return prefs.getString(day + "_time", "");
    }

    public void setDayEnabled(String day, boolean enabled) {
        // Same naming scheme: setDayEnabled("friday", true) writes friday_enabled. The per-day
        // enabled setters below all delegate here.
        putBoolean(day + "_enabled", enabled);
    }

    public void setMondayTime(String time) {
        // Writes the literal key, which matches what getDayTime builds for "monday"; the other day
        // time setters follow the same pattern.
        putString("monday_time", time);
    }

    public void setMondayEnabled(boolean enabled) {
        setDayEnabled("monday", enabled);
    }

    public void setTuesdayTime(String time) {
        putString("tuesday_time", time);
    }

    public void setTuesdayEnabled(boolean enabled) {
        setDayEnabled("tuesday", enabled);
    }

    public void setWednesdayTime(String time) {
        putString("wednesday_time", time);
    }

    public void setWednesdayEnabled(boolean enabled) {
        setDayEnabled("wednesday", enabled);
    }

    public void setThursdayTime(String time) {
        putString("thursday_time", time);
    }

    public void setThursdayEnabled(boolean enabled) {
        setDayEnabled("thursday", enabled);
    }

    public void setFridayTime(String time) {
        putString("friday_time", time);
    }

    public void setFridayEnabled(boolean enabled) {
        setDayEnabled("friday", enabled);
    }

    public void setSaturdayTime(String time) {
        putString("saturday_time", time);
    }

    public void setSaturdayEnabled(boolean enabled) {
        setDayEnabled("saturday", enabled);
    }

    public void setSundayTime(String time) {
        putString("sunday_time", time);
    }

    public void setSundayEnabled(boolean enabled) {
        setDayEnabled("sunday", enabled);
    }
}
