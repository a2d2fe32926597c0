/*
 * Walks the user through a fixed list of permissions and then marks the permission step completed
 * and opens PermissionsDoneActivity. onCreate loads the list from PermissionHelper and picks one
 * of two modes from ParentalHelper.isSupportedManufacturer: in that mode a header shows one
 * permission at a time, and in the other mode a RecyclerView lists them all. onResume refreshes
 * the overlay state and either shows a 1500 ms shimmer before updating the header or resumes a
 * chain of requests. In that chain, requestNextPermission posts each request 2000 ms later and is
 * called again from the granted callback. The allow button's own label, together with the flags
 * awaitingSettingsReturn and requestPending, holds the screen's state: the continue_text label
 * means proceed rather than request.
 */
package zeen.tech.com.welmeza.Activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.welmeza.childapp.AppIds
import com.welmeza.childapp.R
import com.welmeza.childapp.databinding.ActivityNewPermissionBase

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs
import zeen.tech.com.welmeza.Utils.AppLockHelper
import zeen.tech.com.welmeza.Utils.DataManager
import zeen.tech.com.welmeza.Utils.ParentalHelper
import zeen.tech.com.welmeza.database.SubCategoryDbHelper
import zeen.tech.com.welmeza.location.util.OverlayPermissions
import zeen.tech.com.welmeza.location.util.OverlayState
import zeen.tech.com.welmeza.permission.adapter.PermissionAdapter
import zeen.tech.com.welmeza.permission.dialog.ActivityNavigator
import zeen.tech.com.welmeza.permission.dialog.PermissionHelper
import zeen.tech.com.welmeza.permission.dialog.PermissionRequest2
import zeen.tech.com.welmeza.permission.listener.ItemClickListener

/**
 * Implements ItemClickListener so PermissionAdapter can report taps on list rows back to
 * onItemClick with the row position.
 */
class NewPermissionActivity : AppCompatActivity(), ItemClickListener {

    private lateinit var binding: ActivityNewPermissionBase
    /**
     * Ordered list from PermissionHelper, scanned front to back by requestNextPermission and
     * updateHeaderForCurrentPermission; onItemClick indexes it by adapter position.
     */
    private lateinit var permissions: ArrayList<PermissionRequest2>
    /**
     * Passed to PermissionAdapter next to permissions; it holds seven entries when
     * OverlayPermissions supports the manufacturer and six otherwise.
     */
    private lateinit var iconList: ArrayList<Int>
    /**
     * Set by every allow-button tap and read by onResume to choose between continuing the request
     * flow and the fallback display; a denial in requestPermissionOrNext clears it, while a denial
     * in requestPermissionWithUi sets it again.
     */
    private var awaitingSettingsReturn = false

    /**
     * Set while a request is waiting out its delay, so the granted callback and the onResume
     * that follows a system prompt start one request between them.
     */
    private var requestPending = false

    private lateinit var dataManager: DataManager

    /**
     * Written on each pass of the loop in updateHeaderForCurrentPermission, so it ends at the
     * first ungranted permission with a known name, or at the last index if none matches. For
     * example, with six items all granted it ends at 5.
     */
    private var currentPermissionIndex:Int = 0

/**
 * Initializes the activity, sets up permissions, manages icon visibility,
 * configures the RecyclerView for permission adapter, and handles case-specific UI changes based on device manufacturer.
 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityNavigator.applyScreenStyle(this)

        binding= DataBindingUtil.setContentView(this, R.layout.activity_new_permission)
        permissions = PermissionHelper.getPermissionItems(this)
        // Conditionally assign iconList
         iconList = when {
             // The extended list adds a seventh icon for the overlay entry that onItemClick
             // handles at position 6.
             OverlayPermissions.isSupportedManufacturer() -> createExtendedIconList()
             else -> createIconList()
         }

        presenter=(SubCategoryDbHelper(this))
        dataManager = DataManager(this)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // In this mode the banner, image and list are hidden; onResume later reveals the
        // permission group and the header image after the shimmer.
        if (ParentalHelper(this).isSupportedManufacturer()){
            findViewById<ImageView>(AppIds.permissionsBanner).visibility = View.GONE
            findViewById<ImageView>(AppIds.permissionImage).visibility = View.GONE
            findViewById<RecyclerView>(AppIds.permissionList).visibility=View.GONE
            findViewById<Button>(AppIds.allowButton)
                .setText(getString(R.string.allow_permissions1))
        }
        else{
            findViewById<RecyclerView>(AppIds.permissionList).visibility=View.VISIBLE
            findViewById<ImageView>(AppIds.permissionImage).visibility = View.GONE

            findViewById<Button>(AppIds.allowButton)
                .setText(getString(R.string.allow_all_permissions))
            findViewById<ImageView>(AppIds.permissionsBanner).visibility = View.VISIBLE
            // Taps on rows come back to this activity through ItemClickListener, and onResume
            // refreshes the adapter so granted states are redrawn.
            val permissionAdapter = PermissionAdapter(iconList, permissions, this)
            binding.permissionRecyclerView.layoutManager = layoutManager
            binding.permissionRecyclerView.adapter = permissionAdapter

        }

        setClickListeners()

        // Sets the button label that the click handler reads as state.
        updateContinueState()
    }



    lateinit var presenter: SubCategoryDbHelper
    /**
     * Request code sent with the battery-optimization exemption intent in updateContinueState.
     */
    private val  requestCode = 3000

    /**
     * Executes when the activity is resumed; updates the UI based on manufacturer compatibility and overlay permission state,
     * and ensures permission status changes are reflected immediately.
     */
    override fun onResume() {
        super.onResume()
        // Re-reads the overlay grant on every resume, because both finishing paths decide from
        // OverlayState.isGranted whether to ask for the overlay again.
        OverlayState.setGranted(OverlayPermissions.canDrawOverlays(this))

        // Grants may have changed while another screen was in front, so the rows are redrawn.
        binding.permissionRecyclerView.adapter?.notifyDataSetChanged()

        // On supported manufacturers both branches show the shimmer for 1500 ms and then run the
        // same steps; the flag only matters in the other mode, where it decides whether the
        // request chain resumes.
        if (awaitingSettingsReturn) {
            if (ParentalHelper(this).isSupportedManufacturer()) {
                findViewById<Group>(AppIds.permissionGroup).visibility = View.GONE
                findViewById<ImageView>(AppIds.permissionImage).visibility = View.GONE
                findViewById<ConstraintLayout>(AppIds.loadingLayout).visibility = View.VISIBLE
                findViewById<ShimmerFrameLayout>(AppIds.shimmerLayout).startShimmer()

                Handler(Looper.getMainLooper()).postDelayed({
                            // The delayed callback can run after the activity has begun finishing,
                            // so it then does nothing.
                            if (!isFinishing) showPermissionList()
                }, 1500)
            } else {
                findViewById<ImageView>(AppIds.permissionImage).visibility = View.GONE
                // Resumes the chain at the first ungranted permission after returning from a
                // prompt or settings screen.
                requestNextPermission()
            }
        } else {
            if (ParentalHelper(this).isSupportedManufacturer()) {
                findViewById<Group>(AppIds.permissionGroup).visibility = View.GONE
                findViewById<ImageView>(AppIds.permissionImage).visibility = View.GONE
                findViewById<ConstraintLayout>(AppIds.loadingLayout).visibility = View.VISIBLE
                findViewById<ShimmerFrameLayout>(AppIds.shimmerLayout).startShimmer()

                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isFinishing) showPermissionListFallback()
                }, 1500)
            } else {
                findViewById<ImageView>(AppIds.permissionImage).visibility = View.GONE
            }
        }
    }

    /**
     * Sets up click listeners for "Continue" and "Back" buttons.
     */
    private fun setClickListeners() {
        // The button's label selects its behaviour: any label other than continue_text requests
        // permissions, and continue_text finishes the flow.
        binding.allowAllPermissionButton.setOnClickListener {
            awaitingSettingsReturn = true

            if (binding.allowAllPermissionButton.text != getString(R.string.continue_text)) {
                if (ParentalHelper(this).isSupportedManufacturer()) {
                    Log.e("Tag32123", "permissionCount $currentPermissionIndex")

                    // Relies on currentPermissionIndex having been set by
                    // updateHeaderForCurrentPermission, which only runs 1500 ms after onResume.
                    requestPermissionWithUi(permissions[currentPermissionIndex])
                } else {
                    requestNextPermission()
                }
            } else {
                // Finishing requires location services to be on. On overlay-supporting
                // manufacturers it also needs the overlay grant; without it the tap only opens the
                // overlay request and returns, so the user must tap again after coming back.
                if (AppLockHelper.isLocationEnabled(this)) {
                    Log.e("location", "Location service Fine ready for next ")
                    if (OverlayPermissions.isSupportedManufacturer()) {
                        if (!OverlayState.isGranted()) {
                            OverlayPermissions.requestOverlayPermission(this@NewPermissionActivity)
                            return@setOnClickListener
                        }
                        // The completed flag is stored before the next screen is launched.
                        dataManager.setPermissionsCompleted(true)
                        ActivityNavigator.launchActivity(this, PermissionsDoneActivity::class.java, true)
                    } else {
                        dataManager.setPermissionsCompleted(true)
                        ActivityNavigator.launchActivity(this, PermissionsDoneActivity::class.java, true)
                    }

                } else {
                    Log.e("location", "Location service disconnet ")
                    showLocationDialog()
                }
            }
        }

        binding.permissionBackButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Ends the loading state and recomputes the header; showPermissionListFallback below runs
     * exactly the same steps.
     */
    private fun showPermissionList() {
        findViewById<ShimmerFrameLayout>(AppIds.shimmerLayout).stopShimmer()
        findViewById<ConstraintLayout>(AppIds.loadingLayout).visibility = View.GONE
        findViewById<Group>(AppIds.permissionGroup).visibility = View.VISIBLE
        findViewById<ImageView>(AppIds.permissionImage).visibility = View.VISIBLE
        updateHeaderForCurrentPermission()
    }
    private fun showPermissionListFallback() {
        findViewById<ShimmerFrameLayout>(AppIds.shimmerLayout).stopShimmer()
        findViewById<ConstraintLayout>(AppIds.loadingLayout).visibility = View.GONE
        findViewById<Group>(AppIds.permissionGroup).visibility = View.VISIBLE
        findViewById<ImageView>(AppIds.permissionImage).visibility = View.VISIBLE
        updateHeaderForCurrentPermission()
    }

    /**
     * Shows a dialog prompting the user to enable location services.
     */
    private fun showLocationDialog() {
        // Dialog with one action that opens the system location settings; once the user returns,
        // onResume runs again.
        val customDialog = Dialog(this)
        customDialog.setContentView(R.layout.custom_layout2)
        customDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, // Width
            ViewGroup.LayoutParams.WRAP_CONTENT // Height
        )

        val yesButton = customDialog.findViewById<TextView>(R.id.yes_opt)
        yesButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            customDialog.dismiss()
        }
        customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customDialog.show()
    }

    /**
     * Requests the next permission in the list.
     */
    private fun requestNextPermission() {
        // Finds the first ungranted permission in list order, announces it in a Snackbar and posts
        // its request 2000 ms later, then returns. For example, if items 0 and 1 are granted, item
        // 2 is announced; its granted callback calls this method again, which moves on to item 3.
        // If nothing is ungranted, the button switches to finishing mode.
        for (permission in permissions) {
            if (!permission.isPermissionGranted) {
                // A request is already waiting out its delay, so no second one is queued.
                if (requestPending) return
                requestPending = true
                Snackbar.make(
                    binding.rootLayout,
                    "${getString(R.string.requesting)}${permission.getPermissionName()}${getString(R.string.permission)}",
                    Snackbar.LENGTH_SHORT
                ).show()

                // Use Handler to delay the management of the permission request
                Handler(Looper.getMainLooper()).postDelayed({
                    // Cleared before dispatch so that the callback or the next onResume can queue
                    // the following request.
                    requestPending = false
                    requestPermissionOrNext(permission)
                }, 2000) // Delay of 2000 milliseconds before the request

                // Only one request is in flight at a time; the rest of the list waits for the
                // callback.
                return // Exit after dispatching the request with delay
            }
        }

        // If all permissions are granted, show that message
        Snackbar.make(
            binding.rootLayout,
            getString(R.string.all_permissions_are_allowed),
            Snackbar.LENGTH_SHORT
        ).show()
        // Setting this label makes the next tap take the finishing branch in setClickListeners.
        binding.allowAllPermissionButton.text = getString(R.string.continue_text)
    }

    /**
     * Requests a specified permission or continues to the next if already granted.
     */
    private fun requestPermissionOrNext(permission: PermissionRequest2) {
        // The grant is checked again because two seconds have passed; if it was granted meanwhile,
        // the chain moves on at once.
        if (!permission.isPermissionGranted) {
            permission.requestPermission(
                {
                    requestNextPermission() // Continue if granted
                    binding.permissionRecyclerView.adapter?.notifyDataSetChanged()
                },
                {
                    // After a denial onResume no longer resumes the chain, so nothing further is
                    // requested until the user taps again.
                    awaitingSettingsReturn = false
                }
            )
        } else {
            requestNextPermission() // Request next if already granted
        }
    }

    private fun updateContinueState() {
        // The label starts as continue_text and is replaced only if some permission is still
        // ungranted, so a user who already granted everything lands directly in finishing mode.
        binding.allowAllPermissionButton.text = getString(R.string.continue_text)
        if (!permissions.all { it.isPermissionGranted }){
            if ( ParentalHelper(this).isSupportedManufacturer())
                findViewById<Button>(AppIds.allowButton).setText(getString(R.string.allow_permissions1))
            else
                findViewById<Button>(AppIds.allowButton).setText(getString(R.string.allow_all_permissions))
        }

        // This runs on every onCreate and opens the system exemption prompt whenever battery
        // optimization is still applied to this app.
        if (!ParentalHelper.isBatteryOptimizationIgnored(this)) {
            // Request to ignore battery optimizations
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The package URI points the prompt at this app.
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, requestCode) }
    }

    /**
     * Creates the list of icons for the basic set of permissions.
     */
    fun createIconList(): ArrayList<Int> {
        // Basic icon set, used when OverlayPermissions does not support the manufacturer.
        return arrayListOf(
            R.drawable.ic_baseline_location_on_24,
            R.drawable.ic_baseline_contacts_24,
            R.drawable.ic_baseline_camera_alt_24,
            R.drawable.ic_baseline_accessibility_24,
            R.drawable.ic_baseline_data_usage_24,
            R.drawable.ic_baseline_admin_panel_settings_24,

            )
    }

    /**
     * Creates the list of icons for the basic set plus the extra overlay permission entry.
     */
    fun createExtendedIconList(): ArrayList<Int> {
        // Same order as createIconList with the overlay icon added at index 6.
        return arrayListOf(
            R.drawable.ic_baseline_location_on_24,
            R.drawable.ic_baseline_contacts_24,
            R.drawable.ic_baseline_camera_alt_24,
            R.drawable.ic_baseline_accessibility_24,
            R.drawable.ic_baseline_data_usage_24,
            R.drawable.ic_baseline_admin_panel_settings_24,
            R.drawable.ic_baseline_smartphone_24
        )
    }
    /**
     * Handles click events on individual permission items.
     * It checks the permission status for the clicked item.
     * If the permission is granted,
     * it shows a Snackbar message.
     * If not,
     * it prompts for the permission.
     */
    override fun onItemClick(position: Int, item: Any?) {
        // The lookup happens before the position check, so the position must be a valid index into
        // permissions even for the overlay row.
        val clickedItem = permissions[position]

        // Check if the clicked item at position 6 is related to overlay permissions
        if (position == 6) {
            // Row 6 always opens the overlay request, whatever that item's granted state is.
            OverlayPermissions.requestOverlayPermission(this@NewPermissionActivity)
        } else if (!clickedItem.isPermissionGranted) {
            // Request individual permission with a callback to update the RecyclerView adapter
            clickedItem.requestPermission(onPermissionGranted = {
                binding.permissionRecyclerView.adapter?.notifyDataSetChanged()
            })
        } else {
            // Permission is already granted
            Snackbar.make(
                binding.root,
                getString(R.string.already_allowed),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Requests the given permission and shows any necessary UI interaction if needed.
     */
    fun requestPermissionWithUi(permissionItem: PermissionRequest2) {
        // Does nothing if the permission is already granted. A denial sets awaitingSettingsReturn,
        // so the following onResume takes the showPermissionList path.
        if (!permissionItem.isPermissionGranted) {
            permissionItem.requestPermission(
                onPermissionGranted = {
                    binding.permissionRecyclerView.adapter?.notifyDataSetChanged()
                },
                onPermissionDenied = {
                    awaitingSettingsReturn = true
                }
            )
        }
    }

    /**
     * Updates the header image and title based on the current permission state.
     */
    @SuppressLint("SuspiciousIndentation")
    fun updateHeaderForCurrentPermission() {
        Log.e("Ta232g1235", "-----  ------")

        // Only the first ungranted item whose name matches one of the six known strings updates
        // the title, heading and image; ungranted items with other names are passed over and leave
        // the header unchanged.
        for ((index, item) in permissions.withIndex()) {
            Log.e("Ta232g1235", "index" + index)
          currentPermissionIndex=index
            if (!item.isPermissionGranted && item.getPermissionName() == getString(R.string.location)) {

                // A stored value of 0 selects the first location image, and only on API 28 or
                // later; below that, the image is left as it was.
                if (ChildPrefs.getInt(this, "LOCATIONS_PERMISSIONS_STATES", 0) == 0) {

                    findViewById<TextView>(AppIds.permissionTitle).text = getString(R.string.location)
                    findViewById<TextView>(AppIds.permissionHeading).text =getString(R.string.string_location_permission_heading)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        setHeaderImage(R.drawable.location_1) // Set image from res/drawable
                    }
                } else {
                    findViewById<TextView>(AppIds.permissionTitle).text = getString(R.string.location)
                    findViewById<TextView>(AppIds.permissionHeading).text =getString(R.string.string_location_permission_heading)
                    setHeaderImage(R.drawable.location_2_pm)
                }
                break
            } else if (!item.isPermissionGranted && item.getPermissionName() == getString(R.string.contacts)) {
                findViewById<TextView>(AppIds.permissionTitle).text = getString(R.string.contacts)
                findViewById<TextView>(AppIds.permissionHeading).text =getString(R.string.string_contact_permission_heading)
                setHeaderImage(R.drawable.contacts_pm)
                break
            } else if (!item.isPermissionGranted && item.getPermissionName() == getString(R.string.camera)) {
                findViewById<TextView>(AppIds.permissionTitle).text = getString(R.string.camera)
                findViewById<TextView>(AppIds.permissionHeading).text =getString(R.string.string_camera_permission_heading)
                setHeaderImage(R.drawable.camera_pm)
                break
            } else if (!item.isPermissionGranted && item.getPermissionName() == getString(R.string.accessibility)) {
                findViewById<TextView>(AppIds.permissionTitle).text = getString(R.string.accessibility)
                findViewById<TextView>(AppIds.permissionHeading).text =getString(R.string.string_accessibility_permission_heading)
                setHeaderImage(R.drawable.accesbility_pm)
                break
            } else if (!item.isPermissionGranted && item.getPermissionName() == getString(R.string.app_usage)) {
                findViewById<TextView>(AppIds.permissionTitle).text = getString(R.string.app_usage)
                findViewById<TextView>(AppIds.permissionHeading).text =getString(R.string.string_app_usage_heading)
                setHeaderImage(R.drawable.usage_pm)
                break
            } else if (!item.isPermissionGranted && item.getPermissionName() == getString(R.string.device_admin)) {
                findViewById<TextView>(AppIds.permissionTitle).text = getString(R.string.device_admin)
                findViewById<TextView>(AppIds.permissionHeading).text =getString(R.string.string_device_management_permission_heading)
                setHeaderImage(R.drawable.device_pm)
                break
            }


        }

        Log.e("Ta232g1235", "permissionCount $currentPermissionIndex")

        // Proceed once the device management permission has been recorded
        when {
            // Runs after every header update. Once DEVICE_MANAGEMENT_PERMISSION is stored as 1,
            // the screen goes straight to the same location and overlay checks as the continue
            // button, without waiting for a tap.
            ChildPrefs.getInt(this, "DEVICE_MANAGEMENT_PERMISSION",0)== 1-> {
                if (AppLockHelper.isLocationEnabled(this)) {
                    Log.e("location", "Location service Fine ready for next ")
                    if (OverlayPermissions.isSupportedManufacturer()) {
                        if (!OverlayState.isGranted()) {
                            // Returning keeps this screen open; the next onResume refreshes
                            // OverlayState and, after the shimmer, repeats this check.
                            OverlayPermissions.requestOverlayPermission(this@NewPermissionActivity)
                            return
                        }
                        dataManager.setPermissionsCompleted(true)
                        ActivityNavigator.launchActivity(this, PermissionsDoneActivity::class.java, true)


                    } else {
                        dataManager.setPermissionsCompleted(true)
                        ActivityNavigator.launchActivity(this, PermissionsDoneActivity::class.java, true)

                    }

                } else {
                    Log.e("location", "Location service disconnet ")
                    showLocationDialog()
                }
            }

        }
    }


    /**
     * Sets the header image dynamically based on a drawable resource ID.
     */
    fun setHeaderImage(drawableResId: Int) {
        // Set the default drawable initially
        findViewById<ImageView>(AppIds.permissionImage).setImageResource(drawableResId)

        // Start the animation on the image if it's an AnimatedImageDrawable
        (findViewById<ImageView>(AppIds.permissionImage).drawable as? AnimatedImageDrawable)?.start()
    }

    }
