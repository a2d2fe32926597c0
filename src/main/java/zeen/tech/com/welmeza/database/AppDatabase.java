/*
 * Keeps the device's copy of the parent's rules in one SQLite file, opened through a single shared
 * helper, with a small read, insert and delete set of methods per table. No table has a unique
 * constraint and the plain inserts never look for an existing row, so the exists-style checks are
 * what keep duplicates out, except where insertCustomApps and saveDaySchedules do it themselves.
 * Reminder rows double as alarm request codes, safe-drive apps are switched on and off in place,
 * and timely blocks keep one day row per app and day plus one row of weekly times per app. Each
 * write runs as its own statement.
 */
package zeen.tech.com.welmeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import zeen.tech.com.welmeza.models.AppRule;
import zeen.tech.com.welmeza.models.DaySchedule;
import zeen.tech.com.welmeza.models.PhoneEntry;
import zeen.tech.com.welmeza.models.TimeSlot;

/**
 * The one database for what the parent's remote commands store on the device: reminders with
 * the request codes of their alarms, blocked call/SMS numbers, blocked URLs, SMS keywords, app
 * rules, safe-drive apps and numbers, custom time slots and the timely day schedules.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "AppDatabase.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Every table that onCreate makes must be listed here, or onUpgrade leaves it in place and the
     * CREATE TABLE that follows fails on it.
     */
    private static final String[] TABLES = {"reminders", "phone_entries", "blocked_urls",
            "sms_keywords", "app_rules", "custom_apps", "safe_drive_numbers", "time_slots",
            "day_schedule", "schedule_times"};

    /**
     * Built from the application context, so the shared helper never holds on to an Activity; the
     * synchronized getInstance keeps two threads from creating two helpers.
     */
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null)
            instance = new AppDatabase(context.getApplicationContext());
        return instance;
    }

    private AppDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id of a reminder row is the request code of its alarm; a repeating reminder has one
        // row, and so one alarm, for each repeat day.
        db.execSQL("CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT, reminder_id TEXT,"
                + " reminder_type TEXT, reminder_about TEXT, reminder_time TEXT, reminder_date TEXT,"
                + " repeat TEXT, repeat_day TEXT)");
        db.execSQL("CREATE TABLE phone_entries (number TEXT, type TEXT)");
        db.execSQL("CREATE TABLE blocked_urls (url TEXT)");
        db.execSQL("CREATE TABLE sms_keywords (keyword TEXT)");
        db.execSQL("CREATE TABLE app_rules (package_name TEXT, app_name TEXT)");
        // blocked is 1 while the safe-drive block holds on the app.
        db.execSQL("CREATE TABLE custom_apps (package_name TEXT, blocked INTEGER)");
        db.execSQL("CREATE TABLE safe_drive_numbers (number TEXT)");
        db.execSQL("CREATE TABLE time_slots (day TEXT, time TEXT)");
        db.execSQL("CREATE TABLE day_schedule (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " package_name TEXT, day TEXT)");
        db.execSQL("CREATE TABLE schedule_times (package_name TEXT, monday TEXT, tuesday TEXT,"
                + " wednesday TEXT, thursday TEXT, friday TEXT, saturday TEXT, sunday TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every table, so all stored rules, reminders and alarm request codes are
        // lost before onCreate rebuilds the tables empty.
        for (String table : TABLES)
            db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    private boolean exists(String table, String where, String... args) {
        // Counts the rows that match the WHERE clause, with its ? placeholders bound to args in
        // order; any count above zero is true.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, where, args) > 0;
    }

    // Reminders

    public void insertReminder(String reminderId, String type, String desc, String time,
                               String date, String repeat, String repeatDay) {
        ContentValues values = new ContentValues();
        values.put("reminder_id", reminderId);
        values.put("reminder_type", type);
        values.put("reminder_about", desc);
        values.put("reminder_time", time);
        values.put("reminder_date", date);
        values.put("repeat", repeat);
        values.put("repeat_day", repeatDay);
        // Each call adds a row with a new id, which becomes an alarm request code; nothing here
        // checks for an existing reminder_id.
        getWritableDatabase().insert("reminders", null, values);
    }

    /** The request code of the row last inserted for this reminder, 0 when it has none. */
    public int getRequestCode(String reminderId) {
        // An aggregate always returns one row; when nothing matches, MAX is NULL and getInt reads
        // it as 0. With rows 4, 5 and 6 for one reminder, the result is 6.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT MAX(id) FROM reminders WHERE reminder_id = ?", new String[]{reminderId});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The request codes of every alarm set for this reminder. */
    public ArrayList<Integer> getReminderIds(String reminderId) {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id FROM reminders WHERE reminder_id = ?", new String[]{reminderId});
        // Read these codes before deleteReminder, which removes the rows and the codes with them.
        while (cursor.moveToNext())
            ids.add(cursor.getInt(0));
        cursor.close();
        return ids;
    }

    public ArrayList<JSONObject> getAllReminders() throws JSONException {
        ArrayList<JSONObject> reminders = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT reminder_type, reminder_about,"
                + " reminder_date, reminder_time, reminder_id, repeat, repeat_day FROM reminders",
                null);
        while (cursor.moveToNext()) {
            JSONObject reminder = new JSONObject();
            // Keys are the column names selected above; JSONObject.put with a null value removes
            // the key, so a NULL column is left out of the object instead of being stored as null.
            for (int i = 0; i < cursor.getColumnCount(); i++)
                reminder.put(cursor.getColumnName(i), cursor.getString(i));
            reminders.add(reminder);
        }
        cursor.close();
        return reminders;
    }

    public void deleteReminder(String reminderId) {
        // Removes every row of the reminder, one per repeat day, in one statement.
        getWritableDatabase().delete("reminders", "reminder_id = ?", new String[]{reminderId});
    }

    // Blocked call and SMS numbers (type "CALL" or "SMS")

    public boolean isPhoneEntryPresent(String number, String type) {
        // The number is matched exactly, together with its type, so the same number can be listed
        // both as CALL and as SMS.
        return exists("phone_entries", "number = ? AND type = ?", number, type);
    }

    public void insertPhoneEntry(String number, String type) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        // Adds a row even when the pair is already stored; isPhoneEntryPresent is the only guard,
        // and deletePhoneEntry then removes all copies at once.
        getWritableDatabase().insert("phone_entries", null, values);
    }

    public void deletePhoneEntry(String number, String type) {
        getWritableDatabase().delete("phone_entries", "number = ? AND type = ?",
                new String[]{number, type});
    }

    // Blocked URLs

    public boolean hasBlockedUrl(String url) {
        return exists("blocked_urls", "url = ?", url);
    }

    public void removeBlockedUrl(String url) {
        getWritableDatabase().delete("blocked_urls", "url = ?", new String[]{url});
    }

    // SMS keywords

    public boolean keywordExists(String keyword) {
        return exists("sms_keywords", "keyword = ?", keyword);
    }

    public void insertBlockedKeyword(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        getWritableDatabase().insert("sms_keywords", null, values);
    }

    public void deleteKeyword(String keyword) {
        getWritableDatabase().delete("sms_keywords", "keyword = ?", new String[]{keyword});
    }

    // App rules (apps the parent blocked)

    /** App rules are in force while any app is listed. */
    public boolean isAppRulesEnabled() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "app_rules") > 0;
    }

    public boolean containsApp(String packageName) {
        return exists("app_rules", "package_name = ?", packageName);
    }

    public boolean isAppListed(String packageName) {
        return containsApp(packageName);
    }

    public void insertAppRules(ArrayList<AppRule> rules) {
        SQLiteDatabase db = getWritableDatabase();
        for (AppRule rule : rules) {
            ContentValues values = new ContentValues();
            values.put("package_name", rule.getPackageName());
            values.put("app_name", rule.getAppName());
            // Rows are appended one by one and nothing is cleared first, so a package sent twice
            // is listed twice; containsApp still reports it as present.
            db.insert("app_rules", null, values);
        }
    }

    // Safe drive: custom apps and numbers

    /** Puts the safe-drive block on every stored app. */
    public void applyAllAppsBlock() {
        ContentValues values = new ContentValues();
        values.put("blocked", 1);
        // A null WHERE clause updates every row of custom_apps, including the rows that
        // removeCustomApp set to 0.
        getWritableDatabase().update("custom_apps", values, null, null);
    }

    public void insertCustomApps(ArrayList<AppRule> apps) {
        SQLiteDatabase db = getWritableDatabase();
        for (AppRule app : apps) {
            ContentValues values = new ContentValues();
            values.put("blocked", 1);
            // Updating first turns a known package back on; a row is inserted only when no row
            // matched (update returned 0), and it already carries blocked = 1. A package stored
            // with blocked 0 thus ends as one row at 1, not two rows.
            if (db.update("custom_apps", values, "package_name = ?",
                    new String[]{app.getPackageName()}) == 0) {
                values.put("package_name", app.getPackageName());
                db.insert("custom_apps", null, values);
            }
        }
    }

    /** Takes the safe-drive block off the app; the row stays, so an all-apps block covers it. */
    public void removeCustomApp(String packageName) {
        ContentValues values = new ContentValues();
        values.put("blocked", 0);
        // Only matching rows change; a package that was never stored updates 0 rows and raises no
        // error.
        getWritableDatabase().update("custom_apps", values, "package_name = ?",
                new String[]{packageName});
    }

    public void insertSafeDriveNumbers(ArrayList<PhoneEntry> numbers) {
        SQLiteDatabase db = getWritableDatabase();
        for (PhoneEntry number : numbers) {
            ContentValues values = new ContentValues();
            values.put("number", number.getNumber());
            // Only getNumber is stored from each entry; a repeated number adds another row, and
            // deleteSafeDriveNumber removes all of them.
            db.insert("safe_drive_numbers", null, values);
        }
    }

    public void deleteSafeDriveNumber(String number) {
        getWritableDatabase().delete("safe_drive_numbers", "number = ?", new String[]{number});
    }

    // Custom time slots

    public void insertTimeSlots(ArrayList<TimeSlot> slots) {
        SQLiteDatabase db = getWritableDatabase();
        for (TimeSlot slot : slots) {
            ContentValues values = new ContentValues();
            values.put("day", slot.getDay());
            values.put("time", slot.getTime());
            // Day and time are stored exactly as given; the lookups below ignore case in the day
            // only, while the time must match character for character.
            db.insert("time_slots", null, values);
        }
    }

    /** Days are stored in lowercase, so the day matches in any case. */
    public boolean isTimeSlotActive(String day, String time) {
        // COLLATE NOCASE applies to the day comparison alone, so "Monday" matches "monday", while
        // "9:00" does not match "09:00".
        return exists("time_slots", "day = ? COLLATE NOCASE AND time = ?", day, time);
    }

    public void deleteTimeSlot(String day, String time) {
        getWritableDatabase().delete("time_slots", "day = ? COLLATE NOCASE AND time = ?",
                new String[]{day, time});
    }

    /** The time limit is on while any time slot is stored. */
    public boolean isTimeLimitEnabled() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "time_slots") > 0;
    }

    // Timely blocks: one day-schedule row per app and day, and each app's times for the week

    /** The id of the app's row for this day, -1 when there is none. */
    public int getDayScheduleId(String day, String packageName) {
        // Unlike the time slots, the day here is matched with exact case, so it must be spelled
        // the way it was stored.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id FROM day_schedule WHERE day = ? AND package_name = ?",
                new String[]{day, packageName});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /** Writes the row under id, or a new row when id is -1. */
    public void insertDaySchedule(String packageName, String day, int id) {
        ContentValues values = new ContentValues();
        if (id != -1)
            values.put("id", id);
        values.put("package_name", packageName);
        values.put("day", day);
        // replace is INSERT OR REPLACE: given an id such as 5 from getDayScheduleId, row 5 is
        // deleted and written again, while without an id AUTOINCREMENT assigns a new one, so
        // passing -1 for an app and day already stored adds a second row.
        getWritableDatabase().replace("day_schedule", null, values);
    }

    public void deleteDaySchedule(int id) {
        // Takes an id from getDayScheduleId; -1 matches no row and deletes nothing.
        getWritableDatabase().delete("day_schedule", "id = ?", new String[]{String.valueOf(id)});
    }

    public boolean hasDaySchedules() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "day_schedule") > 0;
    }

    /** Each app keeps one row of times, the last one saved. */
    public void saveDaySchedules(ArrayList<DaySchedule> schedules) {
        SQLiteDatabase db = getWritableDatabase();
        for (DaySchedule schedule : schedules) {
            ContentValues values = new ContentValues();
            values.put("package_name", schedule.getPackageName());
            values.put("monday", schedule.getMonday());
            values.put("tuesday", schedule.getTuesday());
            values.put("wednesday", schedule.getWednesday());
            values.put("thursday", schedule.getThursday());
            values.put("friday", schedule.getFriday());
            values.put("saturday", schedule.getSaturday());
            values.put("sunday", schedule.getSunday());
            // Deletes and then inserts for each schedule, so a package keeps only its latest row,
            // and a list that names one package twice keeps the later entry; each statement
            // commits on its own.
            db.delete("schedule_times", "package_name = ?",
                    new String[]{schedule.getPackageName()});
            db.insert("schedule_times", null, values);
        }
    }
}
