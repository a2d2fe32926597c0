/*
 * Builds one JSON body from the parent id and two string resources, then posts it asynchronously
 * with AndroidNetworking. The reply or the error body is logged under the tag SetupNotification.
 * Nothing is retried, and the caller gets no result back.
 */
package zeen.tech.com.welmeza.notifications;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.childapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import zeen.tech.com.welmeza.Utils.ApiUrls;

/**
 * Tells the parent that this child device finished setup: one POST to ApiUrls.API_URL, in the
 * body shape GeoFenceNotifier uses.
 */
public final class NotificationSender {

    private NotificationSender() {
    }

    public static void sendSetupCompletedNotification(Context context, String parentId) {
        JSONObject body = new JSONObject();
        try {
            body.put("parent_id", parentId);
            // The title resource fills both push_type and notification_title, and the message
            // resource fills both push_message and notification_description.
            body.put("push_type", context.getString(R.string.setup_completed_title));
            body.put("push_message", context.getString(R.string.setup_completed_message));
            body.put("notification_title", context.getString(R.string.setup_completed_title));
            body.put("notification_description", context.getString(R.string.setup_completed_message));
            body.put("api_type", "setup_completed_notification");
        } catch (JSONException e) {
            // A put failure is only printed; the request is still sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post(ApiUrls.API_URL);
        builder.addJSONObjectBody(body);
        builder.setPriority(Priority.MEDIUM);
        // getAsJSONObject queues the request and returns at once; the listener runs later with
        // either the parsed reply or the error.
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("SetupNotification", "response " + response);
            }

            @Override
            public void onError(ANError error) {
                // The error body is the server's response text, so it can be null when no response
                // arrived.
                Log.e("SetupNotification", "error " + error.getErrorBody());
            }
        });
    }
}
