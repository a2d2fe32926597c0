/*
 * Checks and requests the grants the child app needs, and sends the user to the system screens for
 * grants that a permission dialog can't give. isPermissionGranted sends accessibility,
 * device-admin and usage-stats checks to their own routines and all other names to a plain runtime
 * check. Runtime permissions go through Dexter with composite listeners that show a snackbar on
 * denial and run the caller's callback only on a full grant. Location runs as a chain: a
 * disclosure dialog, then foreground, then background, with each step's result stored in
 * ChildPrefs. Usage access is watched by one main-handler poller held in the object's shared
 * state, which opens NewPermissionActivity once access appears.
 */
package zeen.tech.com.welmeza.permission.dialog

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import com.welmeza.childapp.R
import zeen.tech.com.welmeza.Activities.NewPermissionActivity
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs
import zeen.tech.com.welmeza.Utils.DataManager
import zeen.tech.com.welmeza.location.util.OverlayPermissions
import zeen.tech.com.welmeza.services.AppsAccessibilityService
import zeen.tech.com.welmeza.services.DeviceAdminBroadReceiver

/**
 * A singleton, so mainHandler, usagePoller and dataManager are shared by every caller in the
 * process.
 */
object PermissionHelper {


    /**
     * A check with side effects: each call makes a new DataManager, marks the device-admin check
     * as done and, if the admin is active, stores 1 under DEVICE_MANAGEMENT_PERMISSION. An
     * inactive admin leaves any earlier stored value untouched, because nothing here writes 0.
     */
    private fun isDeviceAdminEnabled(context: Context): Boolean {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val adminComponent = ComponentName(context.packageName, DeviceAdminBroadReceiver::class.java.name)
        // This is the only place the shared lateinit dataManager is assigned.
        dataManager = DataManager(context)
        dataManager.setDeviceAdminChecked(true)
        if (dpm.isAdminActive(adminComponent)){
            ChildPrefs.putInt(context, "DEVICE_MANAGEMENT_PERMISSION", 1)
        }
        return dpm.isAdminActive(adminComponent)
    }

    /**
     * Only services enabled with FEEDBACK_GENERIC are listed. A match needs both this package and
     * the AppsAccessibilityService class name, so a same-named service from another package
     * doesn't count. An empty list gives false.
     */
    private fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val list = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
        for (info in list) {
            val serviceInfo = info.resolveInfo.serviceInfo
            if (serviceInfo.packageName == context.packageName && serviceInfo.name == AppsAccessibilityService::class.java.name) {
                return true
            }
        }
        return false
    }

    private fun openUsageAccessSettings(context: Context) {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        context.startActivity(intent)
    }

    /**
     * Handler() takes the looper of the thread that first initializes PermissionHelper, and every
     * poll runs on that thread.
     */
    private val mainHandler = Handler()
    /**
     * Holds the poller that is currently scheduled, so that a new waitForUsageAccess call can
     * cancel it. It is cleared when the watched activity is destroyed.
     */
    private var usagePoller: Runnable? = null
    private lateinit var dataManager: DataManager

    /**
     * From Q on, unsafeCheckOpNoThrow replaces the deprecated checkOpNoThrow; both return the
     * app-op mode rather than throwing.
     */
    fun isUsageAccessGranted(context: Context): Boolean {
        val opsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = opsManager.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        } else {
            mode = opsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
        }
        // MODE_DEFAULT means the app-op defers to the PACKAGE_USAGE_STATS permission, so that
        // permission decides. Otherwise only MODE_ALLOWED counts, and MODE_IGNORED or MODE_ERRORED
        // give false.
        return if (mode == AppOpsManager.MODE_DEFAULT) {
            (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED)
        } else {
            (mode == AppOpsManager.MODE_ALLOWED)
        }
    }

    /**
     * First tries a vendor accessibility screen and passes "package/class" as the fragment key.
     * For package p the value is p/ followed by AppsAccessibilityService's full class name. If
     * starting it throws, for example because no activity handles that action, the general
     * accessibility settings open instead.
     */
    fun openAccessibilitySettings(activity: Activity) {
        val intent = Intent("com.samsung.accessibility.installed_service")
        val settingsBundle = Bundle()
        val access = activity.packageName + "/" + AppsAccessibilityService::class.java.name
        settingsBundle.putString(":settings:fragment_args_key", access)
        intent.putExtra(":settings:fragment_args_key", access)
        intent.putExtra(":settings:show_fragment_args", settingsBundle)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }
    }

    /**
     * Accessibility, device admin and usage stats aren't ordinary runtime grants, so
     * checkSelfPermission can't report them. Each gets its own check, and the device-admin branch
     * also writes to DataManager and ChildPrefs.
     */
    fun isPermissionGranted(activity: Activity, permission: String): Boolean {
        if (permission == Manifest.permission.BIND_ACCESSIBILITY_SERVICE) {
            return isAccessibilityServiceEnabled(activity)
        } else if (permission == Manifest.permission.BIND_DEVICE_ADMIN) {
            return isDeviceAdminEnabled(activity)
        } else if (permission == Manifest.permission.PACKAGE_USAGE_STATS) {
            return isUsageAccessGranted(activity)
        }
        return ContextCompat.checkSelfPermission(
            activity, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Opens usage-access settings, then polls on mainHandler until access is granted or the
     * activity is destroyed. On a grant it starts NewPermissionActivity on top of the caller
     * without finishing it.
     */
    fun waitForUsageAccess(activity: Activity) {
        val poller: Runnable = object : Runnable {
            override fun run() {
                // Polling ends with a grant or with the activity; while access is missing it
                // re-checks every 400 ms.
                if (activity.isDestroyed) {
                    usagePoller = null
                } else if (isUsageAccessGranted(activity)) {
                    // Drops any queued copy of this runnable, so NewPermissionActivity can't be
                    // started a second time by the same poller.
                    mainHandler.removeCallbacks(this) // Stop polling
                    // Usage access was granted, continue to the rest of the app
                    val intent = Intent(
                        activity,
                        NewPermissionActivity::class.java
                    )
                    activity.startActivity(
                        intent
                    )
                } else {
                    mainHandler.postDelayed(this, 400) // Check again in 0.4 seconds
                }
            }
        }
        openUsageAccessSettings(activity) // Prompt the user
        // The earlier poller is removed before the new one is stored, so two waits never poll side
        // by side.
        usagePoller?.let { mainHandler.removeCallbacks(it) } // One poller at a time
        usagePoller = poller
        // The first check is posted rather than run inline, so it runs on a later handler turn
        // after the settings screen has been requested.
        mainHandler.post(poller) // Start polling
    }

    /**
     * onCompletion runs only on a grant. A denial shows the snackbar and dialog but calls nothing
     * back.
     */
    fun requestCameraPermission(
        activity: Activity,
        onCompletion: (() -> Unit)
    ) {
        val permission = Manifest.permission.CAMERA
        requestPermission(activity, permission, onCompletion)
    }

    fun requestContactsPermission(
        activity: Activity,
        onCompletion: (() -> Unit)
    ) {
        val permission = Manifest.permission.READ_CONTACTS
        requestPermission(activity, permission, onCompletion)
    }

    /**
     * Shows the system screen for enabling DeviceAdminBroadReceiver as an administrator, along
     * with the admin_explanation text.
     */
    fun requestDeviceAdmin(activity: Activity) {
        // Ask for device administrator
        val compName = ComponentName(
            activity,
            DeviceAdminBroadReceiver::class.java
        )
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, compName)
        intent.putExtra(
            DevicePolicyManager.EXTRA_ADD_EXPLANATION,
            activity.getString(R.string.admin_explanation)
        )
        // The result comes back to the activity's onActivityResult with request code 6135, so the
        // handler must match on that value.
        activity.startActivityForResult(intent, 6135)
    }

    /**
     * Returns the list of permission items, using the Xiaomi-specific names and descriptions
     * when [OverlayPermissions] reports a supported manufacturer.
     */
    fun getPermissionItems(activity: Activity): ArrayList<PermissionRequest2> {
        val titles: Array<String>
        val descriptions: Array<String>
        when {
            OverlayPermissions.isSupportedManufacturer() -> {
                titles = activity.resources.getStringArray(R.array.xiaomi_permission_names)
                descriptions =
                    activity.resources.getStringArray(R.array.xiaomi_permission_descriptions)
            }
            else -> {
                titles = activity.resources.getStringArray(R.array.permission_names)
                descriptions = activity.resources.getStringArray(R.array.permission_descriptions)
            }
        }
        // Titles and descriptions are paired by index. If descriptions is shorter, descriptions[i]
        // throws and that item is skipped. With 5 titles and 4 descriptions the list holds 4
        // items, and any extra descriptions are ignored.
        val result = arrayListOf<PermissionRequest2>()
        titles.indices.forEach { i ->
            try {
                result.add(
                    PermissionRequest2(activity).apply {
                        setPermissionName(titles[i])
                        setDescription(descriptions[i])
                    }
                )
            } catch (e: Exception) {
                // Skip items that can't be built
            }
        }
        return result
    }

    /**
     * The dialog can't be dismissed by back or an outside tap, so only OK or Cancel closes it. OK
     * starts the location chain, and onCompletion runs only after background location is also
     * granted.
     */
    fun showLocationDisclosure(
        activity: Activity,
        onCompletion: (() -> Unit),
        onDenied: (() -> Unit)?
    ) {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(activity.getString(R.string.Location_discolsure))
        dialogBuilder.setMessage(activity.getString(R.string.permissions_disclosure_text))
        dialogBuilder.setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
            onDisclosureAccepted(activity, onCompletion, onDenied, dialog)
        }
        dialogBuilder.setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            onDisclosureCancelled(
                dialog
            )
        }
        dialogBuilder.setCancelable(false)
        dialogBuilder.create().show()
    }

    /**
     * The dialog's positive button already closes it, so this only starts the permission chain.
     */
    private fun onDisclosureAccepted(
        activity: Activity,
        onCompletion: () -> Unit,
        onDenied: (() -> Unit)?,
        dialog: DialogInterface,
    ) {
        // Background location is asked for once the foreground request is granted, and its own
        // grant completes the request.
        requestForegroundLocation(activity, { requestBackgroundLocation(activity, onCompletion, onDenied) }, onDenied)

    }

    /**
     * Cancelling calls neither onCompletion nor onDenied, so the caller gets no signal that the
     * disclosure was refused.
     */
    private fun onDisclosureCancelled(dialog: DialogInterface) {
        dialog.cancel()
    }

    /**
     * Coarse and fine location are requested together. onGranted runs only when neither is denied.
     */
    private fun requestForegroundLocation(
        activity: Activity,
        onGranted: () -> Unit,
        onDenied: (() -> Unit)?
    ) {
        val permissions = listOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )



        // The snackbar attaches to the view with id container, so the calling activity's layout
        // needs one.
        val snackbarListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(
            activity.findViewById(R.id.container),
            "This permission is required"

        )
            .withOpenSettingsButton("Open Settings")
            .withCallback(object : Snackbar.Callback() {
                override fun onShown(snackbar: Snackbar) {
                }

                override fun onDismissed(snackbar: Snackbar, event: Int) {
                }
            })
            .build()


        var dialogListener: MultiplePermissionsListener?

        dialogListener =
            object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // No custom rationale is shown. The request simply goes on to the system
                    // prompt.
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    when {
                        // On any denial onGranted is skipped. onDenied runs only if some
                        // permission was denied permanently. For example, coarse granted and fine
                        // denied once gives just the snackbar and no callback.
                        report.deniedPermissionResponses.size > 0 -> {
                            if (report.isAnyPermissionPermanentlyDenied)
                                onDenied?.invoke()
                        }
                        else -> {
                            Log.e("onPermissionsChecked", "FOREGROUND PERMISSION DONE")
                            // 1 records foreground location granted; the background request, asked
                            // next, stores 2 under the same key.
                            ChildPrefs.putInt(activity, "LOCATIONS_PERMISSIONS_STATES", 1)
                            onGranted()
                        }

                    }
                }

            }


        // Each Dexter result is forwarded to both listeners, the snackbar first and the dialog
        // listener second.
        val compositeListener = CompositeMultiplePermissionsListener(
            snackbarListener,
            dialogListener
        )

        // With onSameThread the listener callbacks run on the thread that called check(), not on
        // Dexter's default main thread.
        Dexter.withActivity(activity)
            .withPermissions(permissions)
            .withListener(compositeListener)
            .onSameThread()
            .withErrorListener { error -> onForegroundLocationError(error) }
            .check()
    }

    private fun onForegroundLocationError(error: DexterError) {
    }

    private fun requestBackgroundLocation(
        activity: Activity,
        onGranted: () -> Unit,
        onDenied: (() -> Unit)?
    ) {

        // Before Q there is no separate background permission, and coarse plus fine already cover
        // background use. This step asks for them again, which passes at once if the foreground
        // step granted them.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            listOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            listOf(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

        val snackbarListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(
            activity.findViewById(R.id.container),
            "This permission is required"
        )
            .withOpenSettingsButton("Open Settings")
            .withCallback(object : Snackbar.Callback() {
                override fun onShown(snackbar: Snackbar) {
                }

                override fun onDismissed(snackbar: Snackbar, event: Int) {
                }
            })
            .build()


        var dialogListener: MultiplePermissionsListener?

        dialogListener =
            object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    when {
                        report.deniedPermissionResponses.size > 0 -> {
                            if (report.isAnyPermissionPermanentlyDenied)
                                onDenied?.invoke()
                        }
                        else -> {
                            Log.e("onPermissionsChecked", "BACKGROUND PERMISSION DONE")
                            // 2 overwrites the 1 written by the foreground step, marking that both
                            // location steps are granted.
                            ChildPrefs.putInt(activity, "LOCATIONS_PERMISSIONS_STATES", 2)
                            onGranted()
                        }

                    }
                }

            }


        val compositeListener = CompositeMultiplePermissionsListener(
            snackbarListener,
            dialogListener
        )

        Dexter.withActivity(activity)
            .withPermissions(permissions)
            .withListener(compositeListener)
            .onSameThread()
            .withErrorListener { error -> onBackgroundLocationError(error) }
            .check()
    }

    private fun onBackgroundLocationError(error: DexterError) {
    }

    /**
     * Requests one runtime permission through three listeners: a denial snackbar, a denial dialog,
     * and an inner listener that runs onCompletion on a grant.
     */
    private fun requestPermission(
        activity: Activity,
        permission: String,
        onCompletion: (() -> Unit)
    ) {


        // Shows this dialog only when the permission is denied. A grant passes through it
        // silently.
        val dialogListener = DialogOnDeniedPermissionListener.Builder
            .withContext(activity)
            .withTitle("This permission is required")
            .withMessage("You need to allow this permission to make this app work properly.")
            .withButtonText(R.string.ok)
            .withIcon(R.mipmap.ic_launcher)
            .build()

        val snackbarListener = SnackbarOnDeniedPermissionListener.Builder.with(
            activity.findViewById(R.id.container),
            "This permission is required"
        )
            .withOpenSettingsButton("Settings")
            .withCallback(object : Snackbar.Callback() {
                override fun onShown(snackbar: Snackbar) {
                }

                override fun onDismissed(snackbar: Snackbar, event: Int) {
                }
            })
            .build()



        // The composite forwards each event to all three listeners, in the order they are given.
        val compositeListener = CompositePermissionListener(
            snackbarListener,
            dialogListener,
            object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    onCompletion()
                }

                // A denial is handled only by the snackbar and dialog listeners. onCompletion is
                // not called.
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {

                    // The token parameter is nullable in this listener, so the request only
                    // continues when Dexter supplies one.
                    token?.continuePermissionRequest()
                }
            }
        )

        // A single permission with onSameThread, so onCompletion runs on the calling thread.
        Dexter.withActivity(activity)
            .withPermission(permission)
            .withListener(compositeListener)
            .onSameThread()
            .withErrorListener { error -> onPermissionError(error) }
            .check()
    }

    private fun onPermissionError(error: DexterError) {

    }
}
