/*
 * Shows the setup-complete layout. Only when SharedState reports active does it swap the title and
 * info text for the parent-deleted strings; otherwise the layout's own texts stay.
 */
package zeen.tech.com.welmeza.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.location.SharedState;

/**
 * The end of setup: tells the child the device is set up and looked after from the parent app,
 * or, when the login found the parent account deleted (SharedState's active flag), says so.
 */
public final class ComingSoonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        // Checked once in onCreate, so a change of the flag while the screen is open does not
        // update the text.
        if (SharedState.instance.isActive()) {
            ((TextView) findViewById(R.id.setup_done_title)).setText(R.string.parent_deleted_title);
            ((TextView) findViewById(R.id.setup_done_info)).setText(R.string.parent_deleted_info);
        }
    }
}
