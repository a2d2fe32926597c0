/*
 * Sends a geofence arrival or departure push request for the parent to the app's API. The shared
 * instance builds a JSON body from the parent id stored in ChildPrefs and localized message text.
 * It posts the body asynchronously with the Android Networking library and passes the result to
 * GeoFenceEnteredCallback or GeoFenceExitedCallback, which only log it.
 */
package zeen.tech.com.welmeza.notifications;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.welmeza.childapp.R;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.ApiUrls;

public final class GeoFenceNotifier {
    public static final GeoFenceNotifier instance = new GeoFenceNotifier();

    private GeoFenceNotifier() {
    }

    /**
     * status must be exactly "Entered" or "Exited", compared case-sensitively; any other value
     * builds a partial body and sends nothing. The method returns before the request completes.
     */
    public final void sendGeofenceNotification(Context context, String status, String childName, String fenceName) throws JSONException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(childName, "childName");
        Intrinsics.checkNotNullParameter(fenceName, "fenceName");
        Log.e("GeoFenceNotifcation", "notificationApiCall ");
        JSONObject body = new JSONObject();
        // Falls back to an empty string when no parent id is stored, and the request is still
        // sent.
        body.put("parent_id", ChildPrefs.getString(context, "parent_id", ""));
        body.put("push_type", context.getString(R.string.screen_geo_fence_title));
        if (status.equals("Entered")) {
            // The child name, the arrived text and the fence name are joined by single spaces,
            // e.g. childName "Sam" and fenceName "School" give "Sam <arrived text> School";
            // notification_description repeats the same text.
            body.put("push_message", childName + ' ' + context.getString(R.string.screen_child_arrived) + ' ' + fenceName);
            body.put("notification_title", context.getString(R.string.screen_geo_fence_title));
            body.put("notification_description", childName + ' ' + context.getString(R.string.screen_child_arrived) + ' ' + fenceName);
            body.put("api_type", "geofence_notification");
            Log.e("Tag1234", "hello DAta " + body);
            // Queued as an asynchronous POST at medium priority, carrying the body exactly as
            // built above.
            ANRequest.PostRequestBuilder builder = AndroidNetworking.post(ApiUrls.API_URL);
            builder.addJSONObjectBody(body);
            builder.setPriority(Priority.MEDIUM);
            ANRequest request = builder.build();
            request.getAsJSONObject(new GeoFenceEnteredCallback());
        } else if (status.equals("Exited")) {
            body.put("push_message", childName + ' ' + context.getString(R.string.screen_child_departed) + ' ' + fenceName);
            body.put("notification_title", context.getString(R.string.screen_geo_fence_title));
            body.put("notification_description", childName + ' ' + context.getString(R.string.screen_child_departed) + ' ' + fenceName);
            body.put("api_type", "geofence_notification");
            ANRequest.PostRequestBuilder builder = AndroidNetworking.post(ApiUrls.API_URL);
            builder.addJSONObjectBody(body);
            builder.setPriority(Priority.MEDIUM);
            ANRequest request = builder.build();
            request.getAsJSONObject(new GeoFenceExitedCallback());
        }
    }
}
