/*
 * Keeps blocked values in one SQLite table behind a single process-wide helper, which callers
 * reach through getInstance because the constructor is private. insertBlockedItems adds rows,
 * isBlocked counts rows whose value equals the argument, and removeBlockedItem deletes every such
 * row.
 */
package zeen.tech.com.welmeza.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import zeen.tech.com.welmeza.models.BlockedKeyword;

/**
 * The blocked web categories and URLs, each row a value with its type ("Category" or "Url").
 */
public class CategoryDatabase extends SQLiteOpenHelper {

    private static CategoryDatabase instance;

    /**
     * Synchronized so two threads cannot both see null and build two helpers; only the application
     * context is kept, so the static field holds no activity.
     */
    public static synchronized CategoryDatabase getInstance(Context context) {
        if (instance == null)
            instance = new CategoryDatabase(context.getApplicationContext());
        return instance;
    }

    private CategoryDatabase(Context context) {
        super(context, "CategoryDatabase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE blocked_items (value TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS blocked_items");
        onCreate(db);
    }

    /** Whether the value is stored. */
    public boolean isBlocked(String value) {
        // The match is exact and case-sensitive; because duplicates are allowed, a count above one
        // still means true.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "blocked_items", "value = ?",
                new String[]{value}) > 0;
    }

    public void insertBlockedItems(ArrayList<BlockedKeyword> items) {
        SQLiteDatabase db = getWritableDatabase();
        for (BlockedKeyword item : items) {
            ContentValues values = new ContentValues();
            values.put("value", item.getValue());
            values.put("type", item.getType());
            // Nothing checks for duplicates, so inserting the same list twice stores every row
            // twice.
            db.insert("blocked_items", null, values);
        }
    }

    public void removeBlockedItem(String value) {
        // Deletes every row with that value whatever its type, so duplicates go in one call.
        getWritableDatabase().delete("blocked_items", "value = ?", new String[]{value});
    }
}
