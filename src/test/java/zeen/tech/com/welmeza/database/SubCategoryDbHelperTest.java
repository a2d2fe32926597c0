/*
 * Checks SubCategoryDbHelper against Robolectric's SQLite. A freshly opened database has
 * apps_sub_categories_table with five columns in a fixed order. Both an upgrade and a downgrade
 * leave that table present but empty.
 */
package zeen.tech.com.welmeza.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryDbHelperTest {

    private static long count(SQLiteDatabase db) {
        // COUNT(*) always yields exactly one row, so moving to the first row needs no check.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM apps_sub_categories_table", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void opensWithTableAndVersionChangeEmptiesIt() {
        SubCategoryDbHelper helper = new SubCategoryDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(apps_sub_categories_table)", null)) {
            while (c.moveToNext()) columns.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        assertEquals(Arrays.asList("id", "appName", "appSubCategoryName", "iconUrl", "packageName"), columns);

        ContentValues row = new ContentValues();
        row.put("appName", "Maps");
        row.put("packageName", "com.maps");
        db.insert("apps_sub_categories_table", null, row);
        // The same values are inserted twice and the count is then 2. That shows neither appName
        // nor packageName is unique, and id is left for SQLite to assign.
        db.insert("apps_sub_categories_table", null, row);
        assertEquals(2, count(db));

        // onUpgrade is called directly instead of reopening with a higher version. The count of 0
        // after it shows existing rows do not survive.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, count(db));
        // A row is added first so that the emptying seen after the downgrade is the downgrade's
        // own doing, not left over from the upgrade.
        db.insert("apps_sub_categories_table", null, row);
        helper.onDowngrade(db, 2, 1);
        assertEquals(0, count(db));
        helper.close();
    }
}
