/*
 * Shows the tutorial by binding the layout with ButterKnife and placing TutorialFirstFragment in
 * the mainFrame_fl container. The fragment is added only when ParentalHelper reports a network
 * connection; offline, the frame stays empty.
 */
package zeen.tech.com.welmeza.Activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Fragments.TutorialFirstFragment;
import zeen.tech.com.welmeza.Utils.ParentalHelper;

public class TutorialActivity extends AppCompatActivity {


    /**
     * Filled in by ButterKnife.bind; it is null before that call.
     */
    @BindView(R.id.mainFrame_fl)
    FrameLayout mainFrame_fl;

    ParentalHelper myUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_tutorial);
        // Binding must follow setContentView, because the views are looked up in the layout set
        // there.
        ButterKnife.bind(this);
        myUtils = new ParentalHelper(this);

        showTutorialFragment();

    }


    private void showTutorialFragment() {
        // Offline, the method does nothing and shows no message.
        if (myUtils.isNetworkConnected()) {
            TutorialFirstFragment tasksFragment = new TutorialFirstFragment();
            // The fragment gets an empty argument bundle.
            Bundle args = new Bundle();
            tasksFragment.setArguments(args);

            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.mainFrame_fl, tasksFragment);
            mFragmentTransaction.commit();

        }
    }


}
