/*
 * addFence clears any alert already held under the fence's name, then registers one at the fence's
 * centre and radius. removeFences drops the alert for each given name and cancels its
 * PendingIntent. Neither keeps any state of its own: both reach the platform LocationManager
 * through the given context on each call.
 */
package zeen.tech.com.welmeza

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import zeen.tech.com.welmeza.models.GeoFence
import zeen.tech.com.welmeza.notifications.GeoFenceReceiver

/**
 * Registers the parent's fences as the platform's proximity alerts. Each fence is known by its
 * name: its alert fires a broadcast to GeoFenceReceiver whose data names the fence.
 */
class FenceManager {
    companion object {

        fun addFence(context: Context, fence: GeoFence) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The platform throws SecurityException from the proximity alert calls without
            // location permission, so the caller must hold it before adding fences.
            val pendingIntent = fenceIntent(context, fence.fenceName)
            // An update comes under the same name, so the alert set before is replaced.
            locationManager.removeProximityAlert(pendingIntent)
            // -1: the alert never expires.
            locationManager.addProximityAlert(fence.latitude, fence.longitude, fence.radius, -1, pendingIntent)
        }

        /**
         * An empty list does nothing. For a name with no alert, the removal does nothing, and the
         * PendingIntent built for it is cancelled.
         */
        fun removeFences(context: Context, fenceNames: List<String>) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            for (name in fenceNames) {
                val pendingIntent = fenceIntent(context, name)
                locationManager.removeProximityAlert(pendingIntent)
                pendingIntent.cancel()
            }
        }

        /**
         * The same name always gives the same PendingIntent, as the data is part of its identity.
         * It is mutable so that the platform can add KEY_PROXIMITY_ENTERING.
         */
        private fun fenceIntent(context: Context, fenceName: String): PendingIntent {
            val intent = Intent(context, GeoFenceReceiver::class.java)
            // The data is a Uri with scheme "fence" and the name as the rest: "home" gives
            // fence:home. Intents that differ in data are not equal, so each name gets its own
            // PendingIntent even with the shared request code 0.
            intent.data = Uri.fromParts("fence", fenceName, null)
            return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }
    }
}
