/*
 * Final tutorial screen. Its one button first marks the tutorial done. If the accessibility
 * permission already counts as granted, it goes straight on. Otherwise it opens the accessibility
 * settings and continues from onResume once the user comes back. Both paths end in
 * openPermissions, which starts NewPermissionActivity with a slide.
 */
package aaaa;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Activities.NewPermissionActivity;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.permission.dialog.PermissionHelper;

/**
 * Last tutorial step: asks for the accessibility service, then goes on to the permission list.
 */
public final class AccessibilityPermission extends AppCompatActivity {
    /**
     * Set once the accessibility settings were opened, so coming back from them goes on.
     */
    private boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_permission);
        findViewById(R.id.allow_accessibility_btn).setOnClickListener(v -> {
            // The tutorial counts as done once its last step is answered, so login and pairing
            // skip it from now on.
            new DataManager(this).setTutorialDone(true);
            if (PermissionHelper.INSTANCE.isPermissionGranted(this, Manifest.permission.BIND_ACCESSIBILITY_SERVICE)) {
                openPermissions();
            } else {
                settingsOpened = true;
                PermissionHelper.INSTANCE.openAccessibilitySettings(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, while the flag is still false, so only the
        // return from settings moves on.
        if (settingsOpened) {
            openPermissions();
        }
    }

    private void openPermissions() {
        startActivity(new Intent(this, NewPermissionActivity.class));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Finishing keeps this screen off the back stack, so Back from the permission list skips
        // it.
        finish();
    }
}
