/*
 * Plain mutable holder; both fields start null and the setters accept any value, so readers must
 * allow a null appName.
 */
package zeen.tech.com.welmeza.models;

/**
 * An app the parent blocked, or picked for safe drive (then only the package name is set).
 */
public class AppRule {
    private String packageName;
    private String appName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
