/*
 * Both buttons share one click handler. It marks the device as an added child and records whether
 * the teen sign-up button was the one pressed. Then it opens LoginSignupActivity. The flags are
 * stored before the next screen starts.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Utils.DataManager;

/**
 * Asks what this device is being set up for; LoginFragment reads the choice after the parent logs
 * in. A child device added by the parent goes to the child profile; a teen's own sign-up fetches
 * the teen's profile instead.
 */
public final class AccountStepsActivity extends AppCompatActivity implements View.OnClickListener {
    private DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_steps);
        dataManager = new DataManager(this);
        findViewById(R.id.child_device_btn).setOnClickListener(this);
        findViewById(R.id.teen_signup_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dataManager.setAddChild(true);
        // The child device button stores false, so a choice made earlier and then changed is
        // overwritten either way.
        dataManager.setTeenAppSignup(v.getId() == R.id.teen_signup_btn);
        // This screen is not finished, so Back from the login returns here to choose again.
        startActivity(new Intent(this, LoginSignupActivity.class));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
