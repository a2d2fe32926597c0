/*
 * Holds the table and column names for the app sub-category SQLite table as private constants and
 * hands them out through the single Companion instance, whose getters return the fixed strings.
 * SubCategoryDbHelper builds its CREATE and DROP statements from these getters, so renaming a
 * value here renames the schema; with an unchanged database version, an existing table keeps its
 * old names and no longer matches.
 */
package zeen.tech.com.welmeza.database;

import android.provider.BaseColumns;

public final class SubCategoryColumns implements BaseColumns {
    private static final String appNameColumn;
    private static final String appSubCategoryNameColumn;
    private static final String iconUrlColumn;
    private static final String idColumn;
    private static final String packageNameColumn;
    private static final String tableName;
    /**
     * The only Companion instance, since its constructor is private; callers read every name
     * through this field.
     */
    public static final Companion Companion = new Companion();

    static {
        tableName = "apps_sub_categories_table";
        idColumn = "id";
        appNameColumn = "appName";
        appSubCategoryNameColumn = "appSubCategoryName";
        packageNameColumn = "packageName";
        iconUrlColumn = "iconUrl";
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getAppNameColumn() {
            return SubCategoryColumns.appNameColumn;
        }

        public final String getAppSubCategoryNameColumn() {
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
