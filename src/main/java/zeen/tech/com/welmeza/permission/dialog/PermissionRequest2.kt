/*
 * Holds one named permission entry whose name decides both how it is requested and how its granted
 * state is read. The name and description must be set through the setters before the
 * PermissionItem getters, requestPermission or isPermissionGranted are used, because both fields
 * are lateinit. requestPermission compares the name with localized string resources and hands off
 * to PermissionHelper helpers, or for accessibility to a consent dialog. isPermissionGranted
 * compares the name the same way and maps it to manifest permission strings.
 */
package zeen.tech.com.welmeza.permission.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welmeza.childapp.R
import zeen.tech.com.welmeza.location.util.OverlayPermissions
import zeen.tech.com.welmeza.permission.model.PermissionItem

class PermissionRequest2(
    private val activity: Activity
) : PermissionItem {

    /**
     * Must match one of the localized resource strings exactly for any branch below to apply.
     */
    lateinit var name: String
    /**
     * getDescription throws if setDescription was never called.
     */
    private lateinit var description: String

    fun setPermissionName(name: String) {
        this.name = name
    }

    fun getPermissionName(): String = name

    fun setDescription(description: String) {
        this.description = description
    }

    override fun getTitle(): String = name

    override fun getDescription(): String = description

    /**
     * Reads the computed property, so the state is rechecked on every call rather than cached.
     */
    override fun isGranted(): Boolean = isPermissionGranted

    /**
     * Dispatches on name compared with localized string resources, so name must be set first or
     * the lateinit access throws. Only the location, contacts and camera helpers receive
     * onPermissionGranted; the accessibility, app usage and device admin branches never call it
     * here.
     */
    fun requestPermission(onPermissionGranted: () -> Unit, onPermissionDenied: (() -> Unit)? = null) {
        if (
            name == activity.resources.getString(R.string.location)
        ) {
            PermissionHelper.showLocationDisclosure(activity, onPermissionGranted, onPermissionDenied)
        } else if (name == activity.resources.getString(R.string.accessibility)) {
            showDialog(activity.getString(R.string.accessbility_permission))
        } else if (name == activity.resources.getString(R.string.contacts)) {
            PermissionHelper.requestContactsPermission(activity, onPermissionGranted)
        } else if (name == activity.resources.getString(R.string.camera)) {
            PermissionHelper.requestCameraPermission(activity, onPermissionGranted)
        } else if (name == activity.resources.getString(R.string.app_usage)) {
            PermissionHelper.waitForUsageAccess(activity)
        } else if (name == activity.resources.getString(R.string.device_admin)) {
            PermissionHelper.requestDeviceAdmin(activity)
        } else if (name == activity.resources.getString(R.string.screen_auto_start_permission_title) || OverlayPermissions.isSupportedManufacturer()) {
            // Nothing is requested here; completion is not reported
        } else {
            // Names matching no branch are reported as granted at once.
            onPermissionGranted()
        }
    }
    /**
     * Recomputed on each access from the current locale's strings and the current grant state.
     */
    val isPermissionGranted: Boolean get() {
        return if (name == activity.resources.getString(R.string.location)) {
            val flocation = PermissionHelper.isPermissionGranted(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val clocation = PermissionHelper.isPermissionGranted(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // From API 29 (Q) background location is a separate grant; below that this repeats the
            // fine check, so the result reduces to fine && coarse.
            val blocation =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionHelper.isPermissionGranted(
                        activity,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    )
                } else {
                    PermissionHelper.isPermissionGranted(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
            // For example, on API 29+ with fine and coarse granted but background denied, this
            // yields false.
            flocation && clocation && blocation
        } else {
            val permission: String = when {
                name == activity.resources.getString(R.string.contacts) ->
                    Manifest.permission.READ_CONTACTS

                name == activity.resources.getString(R.string.accessibility) ->
                    Manifest.permission.BIND_ACCESSIBILITY_SERVICE

                name == activity.resources.getString(R.string.app_usage) ->
                    Manifest.permission.PACKAGE_USAGE_STATS

                name == activity.resources.getString(R.string.device_admin) ->
                    Manifest.permission.BIND_DEVICE_ADMIN

                name == activity.resources.getString(R.string.camera) -> {
                    Manifest.permission.CAMERA
                }

                // This return leaves the getter with true without querying any grant; the else
                // branch returns false for unknown names.
                name == activity.resources.getString(R.string.screen_auto_start_permission_title)-> {
                    return true
                }
                else -> return false
            }

            // Only reached with a manifest permission chosen by one of the first five branches
            // above.
            PermissionHelper.isPermissionGranted(activity, permission)
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun showDialog(description: String) {

        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.custom_layout1)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val buttonYes = dialog.findViewById(R.id.yes_opt) as TextView
        val checkbox = dialog.findViewById(R.id.checkBox) as CheckBox
        val buttonNo = dialog.findViewById(R.id.no_opt) as TextView
        val privacy = dialog.findViewById(R.id.privacy) as TextView
        val permissionDesc = dialog.findViewById(R.id.popup_dialog) as TextView
        permissionDesc.text = description

        // Shared by the checkbox and Yes listeners; starting false means Yes does nothing until
        // the box is ticked.
        var status = false

        privacy.setOnClickListener {
            val url = "https://app.example/privacy"
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(browserIntent)
        }


        checkbox.setOnCheckedChangeListener { _, isChecked ->
            status = isChecked
            // Unchecked state keeps grey text on the alternate background; checking switches to
            // white text.
            var colorId = R.color.grey

            if (status) {
                buttonYes.setBackgroundResource(R.drawable.round_corner_purple)
                colorId = R.color.white
            } else {
                buttonYes.setBackgroundResource(R.drawable.round_corner_purple1)
            }

            buttonYes.setTextColor(ContextCompat.getColor(activity, colorId))
            Log.e("Tagq234", "Status b $status")
        }

        buttonYes.setOnClickListener {
            // Only proceeds once the checkbox has been ticked
            if(status){
                run {
                    // Opens accessibility settings and then closes the dialog; no grant or deny
                    // callback reaches the requester.
                    PermissionHelper.openAccessibilitySettings(activity)
                    dialog.dismiss()
                }
            }
        }
        // Dismisses without calling any callback.
        buttonNo.setOnClickListener {
            dialog.dismiss()
        }


        // A transparent window background lets the layout's own rounded drawables show instead of
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

}
