package zeen.tech.com.welmeza.database;

import android.provider.BaseColumns;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the table and column names used by SubCategoryDbHelper. The static fields are private, so
 * the Companion getters are the only way to read them.
 */
public final class SubCategoryColumns implements BaseColumns {
    private static final String appNameColumn;
    private static final String appSubCategoryNameColumn;
    private static final String iconUrlColumn;
    private static final String idColumn;
    private static final String packageNameColumn;
    private static final String tableName;
    public static final Companion Companion = new Companion(null);

    static {
        tableName = "apps_sub_categories_table";
        idColumn = "id";
        // getAppName returns this column name, not an application name, as the other getters do
        // for their columns.
        appNameColumn = "appName";
        appSubCategoryNameColumn = "appSubCategoryName";
        packageNameColumn = "packageName";
        iconUrlColumn = "iconUrl";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only delegates to the private constructor, so that the single static Companion field can
         * be built.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getAppName() {
            return SubCategoryColumns.appNameColumn;
        }

        public final String getAppSubCategoryName() {
            return SubCategoryColumns.appSubCategoryNameColumn;
        }

        public final String getIdColumn() {
            return SubCategoryColumns.idColumn;
        }

        public final String getIconUrlColumn() {
            return SubCategoryColumns.iconUrlColumn;
        }

        public final String getPackageNameColumn() {
            return SubCategoryColumns.packageNameColumn;
        }

        public final String getTableName() {
            return SubCategoryColumns.tableName;
        }
    }
}
