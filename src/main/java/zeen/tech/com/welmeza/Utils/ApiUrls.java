/*
 * Two public URL constants in a class with a private constructor, so it serves only as a holder of
 * static fields.
 */
package zeen.tech.com.welmeza.Utils;

/**
 * Backend addresses kept as constants: the parent login and the notification API (geofence and
 * setup-completed pushes to the parent, told apart by "api_type" in the body). Both are on the
 * host of the child device calls, in the same Controller/method path style.
 */
public final class ApiUrls {
    /**
     * Compile-time constants, so callers copy the string in when compiled, and changing it needs
     * them rebuilt.
     */
    public static final String PARENT_LOGIN = "https://admin.familyapp.example/Parent_login/parent_login";
    public static final String API_URL = "https://admin.familyapp.example/Notification_api/send_notification";

    private ApiUrls() {
    }
}
