/*
 * Opens the SQLite file SubCategory2.db at schema version 1 and manages the one sub-category table
 * whose names come from SubCategoryColumns.Companion. The table is created on first open, and any
 * version change, up or down, drops it and recreates it empty.
 */
package zeen.tech.com.welmeza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SubCategoryDbHelper extends SQLiteOpenHelper {
    private static final String CREATE_TABLE_SQL;
    private static final String DROP_TABLE_SQL;

    static {
        SubCategoryColumns.Companion companion = SubCategoryColumns.Companion;
        // Built once at class load, e.g. CREATE TABLE apps_sub_categories_table (id INTEGER
        // PRIMARY KEY AUTOINCREMENT,appName TEXT,appSubCategoryName TEXT,iconUrl TEXT,packageName
        // TEXT).
        CREATE_TABLE_SQL = "CREATE TABLE " + companion.getTableName() + " (" + companion.getIdColumn() + " INTEGER PRIMARY KEY AUTOINCREMENT," + companion.getAppNameColumn() + " TEXT," + companion.getAppSubCategoryNameColumn() + " TEXT," + companion.getIconUrlColumn() + " TEXT," + companion.getPackageNameColumn() + " TEXT)";
        DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + companion.getTableName();
    }

    public SubCategoryDbHelper(Context context) {
        // The null factory gives default cursors; the null check can only follow super, because
        // super must come first.
        super(context, "SubCategory2.db", null, 1);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Overriding replaces SQLiteOpenHelper's default, which throws on a lower version, so a
        // downgrade wipes the table just as an upgrade does.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Every stored row is lost; no data is carried between versions.
        db.execSQL(DROP_TABLE_SQL);
        onCreate(db);
    }
}
