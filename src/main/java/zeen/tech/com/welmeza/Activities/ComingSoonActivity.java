package zeen.tech.com.welmeza.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

/**
 * The end of setup: tells the child the device is set up and looked after from the parent app.
 */
public final class ComingSoonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
    }
}
