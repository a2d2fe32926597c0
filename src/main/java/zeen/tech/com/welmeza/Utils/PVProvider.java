/*
 * Stores and serves the rows of one SQLite table through a ContentProvider, and every operation
 * ignores the Uri path and acts on the users table. Reads and writes go through the DbHelper made
 * in onCreate, which opens pv_users.db only on the first getReadableDatabase or
 * getWritableDatabase call. Callers ask for all users with the pv_selection marker, which query
 * turns into a query with no WHERE clause.
 */
package zeen.tech.com.welmeza.Utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the users who logged in on this device (parent id, device id and two SMS flags) in a
 * SQLite table, served at content://com.welmeza.secure.data/users.
 */
public class PVProvider extends ContentProvider {
    private static final String AUTHORITY = "com.welmeza.secure.data";
    /**
     * Public so that callers can query and insert against it; insert also builds the Uris it
     * returns from this same base.
     */
    public static final Uri USERS_URI = Uri.parse("content://" + AUTHORITY + "/users");

    private static final String TABLE_USERS = "users";
    /**
     * The named selection the login screen asks with: every stored user.
     */
    private static final String SELECTION_ALL_USERS = "pv_selection";

    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Swapping the marker for null returns every row; any other selection is passed on as SQL
        // with its arguments, so a caller filtering on parent_id must write that clause itself.
        if (SELECTION_ALL_USERS.equals(selection)) {
            selection = null;
        }
        return dbHelper.getReadableDatabase().query(TABLE_USERS, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert returns the new _id, or -1 when the row could not be written, so the returned Uri
        // then ends in -1.
        long id = dbHelper.getWritableDatabase().insert(TABLE_USERS, null, values);
        return ContentUris.withAppendedId(USERS_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(TABLE_USERS, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(TABLE_USERS, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE_USERS;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "pv_users.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the key that insert returns and the column cursor adapters expect; the two
            // SMS flags are stored as text.
            db.execSQL("CREATE TABLE " + TABLE_USERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "parent_id TEXT, device_id TEXT, initial_sms_data_posted TEXT, "
                    + "sms_app_status_changed TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
