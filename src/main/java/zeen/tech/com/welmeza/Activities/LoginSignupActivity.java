/*
 * Inflates a container layout. On first creation only, it places a new LoginFragment in
 * login_container; the login itself happens in the fragment.
 */
package zeen.tech.com.welmeza.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Fragments.LoginFragment;

/**
 * Hosts LoginFragment: parent login, or pairing by QR code or PIN code.
 */
public final class LoginSignupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // replace removes any fragment already in login_container before adding the login
            // fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, new LoginFragment())
                    .commit();
        }
    }
}
