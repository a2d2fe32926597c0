/*
 * Read-only, with no setters, so any change in grant state must come from the implementation
 * itself.
 */
package zeen.tech.com.welmeza.permission.model;

/**
 * One row of the permission list shown by PermissionAdapter: its title, its description and
 * whether the permission is already granted.
 */
public interface PermissionItem {
    String getTitle();

    String getDescription();

    boolean isGranted();
}
