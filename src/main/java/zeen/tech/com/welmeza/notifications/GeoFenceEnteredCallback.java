/*
 * Receives the asynchronous result of the POST that GeoFenceNotifier sends when a child enters a
 * fence. It only logs the result under the GeoFenceNotifcation tag: the error body on failure, or
 * the whole JSON response on success.
 */
package zeen.tech.com.welmeza.notifications;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class GeoFenceEnteredCallback implements JSONObjectRequestListener {
    /**
     * Package-private, so only this package can create it.
     */
    GeoFenceEnteredCallback() {
    }

    @Override
    public void onError(ANError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.e("GeoFenceNotifcation", "error " + error.getErrorBody());
    }

    @Override
    public void onResponse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        Log.e("GeoFenceNotifcation", "Response " + response);
    }
}
