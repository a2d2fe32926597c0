/*
 * A single continue button opens EditChildDetailActivity with a slide transition.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

/**
 * Shown once every permission is allowed; continue opens the child profile.
 */
public final class PermissionsDoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_done);
        findViewById(R.id.permissions_done_btn).setOnClickListener(v -> {
            startActivity(new Intent(this, EditChildDetailActivity.class));
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            // Finishing right after the start keeps this screen off the back stack, so Back from
            // the profile form skips it.
            finish();
        });
    }
}
