/*
 * Exercises NewPermissionActivity in its two modes: a list of six permission rows with an
 * allow-all button, and, when the manufacturer and overlay shadows are set, a step mode showing
 * one permission header at a time. Each test begins with GPS on, battery optimisation ignored and
 * usage access denied. Tests then grant through shadows and pause and resume the activity so it
 * rechecks, as on return from system screens. The main looper only advances when idle is called,
 * so timed steps such as the 1500 ms shimmer and the delayed dialogs run only when a test lets
 * them.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.welmeza.childapp.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import zeen.tech.com.welmeza.Activities.NewPermissionActivity;
import zeen.tech.com.welmeza.Activities.PermissionsDoneActivity;
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.services.AppsAccessibilityService;
import zeen.tech.com.welmeza.services.DeviceAdminBroadReceiver;

/** Permission onboarding, as a list and one permission at a time. */
@RunWith(RobolectricTestRunner.class)
public class PermissionOnboardingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // GPS and battery optimisation start satisfied, so the flows only wait on the runtime
        // permissions, the services and device admin.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Usage access starts as ignored, so it stays missing until allowEverything switches it to
        // allowed.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    /** What the child allows in the system screens: runtime permissions, the services and admin. */
    private void allowEverything() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        // The enabled accessibility entry needs a ResolveInfo naming this package and
        // AppsAccessibilityService; AccessibilityServiceInfo offers no public setter for it, so
        // the field is set by reflection.
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = app.getPackageName();
        resolveInfo.serviceInfo.name = AppsAccessibilityService.class.getName();
        AccessibilityServiceInfo service = new AccessibilityServiceInfo();
        ReflectionHelpers.setField(service, "mResolveInfo", resolveInfo);
        shadowOf(app.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(Collections.singletonList(service));
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Device admin counts as granted once the app's DeviceAdminBroadReceiver is an active
        // admin.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, DeviceAdminBroadReceiver.class));
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within the given time; idle(0) runs only what is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextScreen(NewPermissionActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listFlowTurnsToContinueOnceAllIsAllowed() {
        // Without a manufacturer set, the activity shows the list flow.
        ActivityController<NewPermissionActivity> controller = Robolectric.buildActivity(NewPermissionActivity.class).setup();
        NewPermissionActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewPermission);
        Button allow = activity.findViewById(R.id.btnAllowAllPermission);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.allow_all_permissions), allow.getText().toString());

        // Back from the system screens with everything allowed: the rows turn to the granted colour.
        allowEverything();
        // Pause then resume makes the activity recheck every grant, as it would on return from the
        // system screens.
        controller.pause().resume();
        // Row 2, the camera row, is created and bound by hand so its colour can be read without a
        // layout pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 2);
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals(app.getString(R.string.camera), ((TextView) row.itemView.findViewById(R.id.permissionName)).getText().toString());
        assertEquals(app.getColor(R.color.permissionListItemBackgroundColor),
                ((ColorDrawable) row.itemView.findViewById(R.id.card_view).getBackground()).getColor());

        // With everything granted, the first click only relabels the button to continue; the
        // second click starts PermissionsDoneActivity and finishes this screen.
        allow.performClick();
        assertEquals(app.getString(R.string.continue_text), allow.getText().toString());
        allow.performClick();
        assertEquals(PermissionsDoneActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    /** The child answers the system prompt: its screen opens and reads the grants. */
    private void answerPrompt() {
        // The prompt is a DexterActivity started through the application, so it is read from the
        // application shadow and not from the activity.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), prompt.getComponent().getClassName());
        // Building it runs its permission check against the grants set just before; idle(0) then
        // delivers the result callbacks it queued on the main looper.
        Robolectric.buildActivity(DexterActivity.class, prompt).setup();
        idle(0);
    }

    @Test
    public void listFlowAsksEachPermissionOnceInTurn() {
        ActivityController<NewPermissionActivity> controller = Robolectric.buildActivity(NewPermissionActivity.class).setup();
        controller.get().findViewById(R.id.btnAllowAllPermission).performClick();
        // The 2000 ms wait lets the delayed disclosure dialog appear; its positive button starts
        // the first request.
        idle(2000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        // The system prompt covers the screen: foreground location, then background location.
        controller.pause();
        // Only foreground location is granted for the first prompt; background location, contacts
        // and camera are granted for the second.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        answerPrompt();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        answerPrompt();
        // After the two location answers, LOCATIONS_PERMISSIONS_STATES holds 2.
        assertEquals(2, ChildPrefs.getInt(app, "LOCATIONS_PERMISSIONS_STATES", 0));

        // Both the grant and the return to the screen move on; accessibility is asked once.
        controller.resume();
        idle(2000);
        // Accessibility prompts are counted as shown dialogs that contain a checkBox view.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.checkBox) != null).count());
    }

    @Test
    public void usageAccessPollingEndsWithTheScreen() {
        ActivityController<NewPermissionActivity> controller = Robolectric.buildActivity(NewPermissionActivity.class).setup();
        // Clicking row 4 while usage access is still ignored starts a check that polls on the main
        // looper.
        controller.get().onItemClick(4, null);
        idle(1000);
        controller.pause().stop().destroy();
        // A minute after destroy nothing is scheduled, so the polling ends with the activity.
        idle(60_000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void stepFlowAsksOnePermissionAtATimeThenFinishes() {
        // This manufacturer combined with overlay permission selects the step flow, which hides
        // the list.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<NewPermissionActivity> controller = Robolectric.buildActivity(NewPermissionActivity.class).setup();
        NewPermissionActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.tvForTitle);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewPermission).getVisibility());
        // The header is picked after the 1500 ms loading shimmer.
        idle(1500);
        assertEquals(View.GONE, activity.findViewById(R.id.cl_shimmer).getVisibility());
        // Once the shimmer hides, location is the first header.
        assertEquals(app.getString(R.string.location), title.getText().toString());

        // Location: the disclosure first, then the request, which the child allows.
        activity.findViewById(R.id.btnAllowAllPermission).performClick();
        // The location grants are set before the disclosure's positive button, so the request that
        // follows finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // A non-zero location state shows the grant was recorded.
        assertNotEquals(0, ChildPrefs.getInt(app, "LOCATIONS_PERMISSIONS_STATES", 0));
        controller.pause().resume();
        idle(1500);
        // After a resume and another 1500 ms shimmer, the header moves on to contacts.
        assertEquals(app.getString(R.string.contacts), title.getText().toString());

        // The rest allowed in the system screens: the next header refresh ends onboarding.
        allowEverything();
        controller.pause().resume();
        idle(1500);
        // With every check passing, the refresh starts PermissionsDoneActivity instead of showing
        // another header.
        assertEquals(PermissionsDoneActivity.class.getName(), nextScreen(activity));
    }
}
