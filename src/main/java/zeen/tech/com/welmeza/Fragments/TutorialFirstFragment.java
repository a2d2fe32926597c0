/*
 * First tutorial screen. It inflates its layout, switches the host activity to a white status bar
 * with dark icons, binds two views through ButterKnife and makes this fragment the click listener
 * for both. The start button swaps in the second tutorial fragment inside the host's mainFrame_fl
 * container, but only when the helper reports a network connection. The back image closes the
 * whole host activity.
 */
package zeen.tech.com.welmeza.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Utils.ParentalHelper;

public class TutorialFirstFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.get_started_btn)
    Button get_started_btn;

    @BindView(R.id.firstTutorialBackBtn)
    ImageView firstTutorialBackBtn;

    ParentalHelper preferences;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_firstfragment, container, false);

        setupWhiteStatusBar(requireActivity());

        // Binding fills the two view fields, so it must run before the listeners are set below;
        // until then both fields are null.
        ButterKnife.bind(this, view);

        preferences = new ParentalHelper(getContext());



        get_started_btn.setOnClickListener(this);

        firstTutorialBackBtn.setOnClickListener(this);

        return view;
    }

    /**
     * There is no else branch, so a tap with no connection does nothing. The empty Bundle gives
     * the new fragment non-null arguments that hold no keys, and the replace is not added to the
     * back stack.
     */
    private void navigateToSecondFragment() {
        if (preferences.isNetworkConnected()) {
            TutorialSecondFragment secondFragment = new TutorialSecondFragment();
            Bundle args = new Bundle();
            secondFragment.setArguments(args);
            FragmentManager fm = getParentFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.mainFrame_fl, secondFragment);
            ft.commit();
        }
    }

    /**
     * Gives a solid white status bar with dark icons. Clearing the
     * translucent flag and adding the bar-background flag lets the colour take effect.
     */
    public static void setupWhiteStatusBar(Activity activity)
    {
        // The flags set here stay on the activity's window after this fragment is gone, so later
        // screens keep them unless they reset them.
        Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // This call sets the whole visibility value, so any earlier flag is dropped, such as the
        // layout-fullscreen flag set by the second tutorial screen.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get_started_btn:
                navigateToSecondFragment();
                break;
            case R.id.firstTutorialBackBtn:
                // This finishes the host activity, not just this fragment.
                requireActivity().finish();
                break;

        }
    }
}
