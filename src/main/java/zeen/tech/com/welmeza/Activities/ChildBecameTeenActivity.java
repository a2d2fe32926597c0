/*
 * One-button screen. Continue opens EditChildDetailActivity with a slide and finishes this screen,
 * so Back from the profile form does not come back here.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

/**
 * Opened by LoginFragment when an approved child (profile id in the "couch_id" extra) has turned
 * 13: the teen signs up again with an email address in the child profile form.
 */
public final class ChildBecameTeenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_became_teen);
        findViewById(R.id.teen_continue_btn).setOnClickListener(v -> {
            startActivity(new Intent(this, EditChildDetailActivity.class));
            // The transition override applies to the activity just started, so it must follow
            // startActivity.
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            finish();
        });
    }
}
