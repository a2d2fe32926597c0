/*
 * Second tutorial screen. It makes the status bar transparent, reads the saved language from
 * DataManager and shows four step images in a ViewPager with a dot indicator. It uses the Thai
 * images when the language is "th". The bottom bar appears only while the pager rests on the last
 * step. Tapping that bar records that accessibility was requested, then opens the
 * AccessibilityPermission activity with a slide animation.
 */
package zeen.tech.com.welmeza.Fragments;

import aaaa.AccessibilityPermission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.childapp.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.adapters.StepPagerAdapter;

public class TutorialSecondFragment extends Fragment implements View.OnClickListener {
    /**
     * Both image arrays must keep four entries in the same step order, because the page listener
     * treats index 3 as the last step.
     */
    private final static Integer[] stepDrawables = {
            R.drawable.step1,
            R.drawable.step2,
            R.drawable.step3,
            R.drawable.step4};

    private final static Integer[] thaiStepDrawables ={
            R.drawable.th_step1,
            R.drawable.th_step2,
            R.drawable.th_step3,
            R.drawable.th_step4

    };

    StepPagerAdapter pagerAdapter;

    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.indicator)
    InkPageIndicator indicator;

    @BindView(R.id.lets_go)
    TextView lets_go;

    DataManager settings;



    public TutorialSecondFragment() {
    }

    @SuppressLint("WrongConstant")
    public static void makeStatusBarTransparent(Activity activity)
    {
        Window window = activity.getWindow();

        // There are three API bands. Below Lollipop the inner check fails, so the window is left
        // as it is; for example, SDK 19 passes the outer test but fails the inner one. From
        // Lollipop through Q the flag path below runs. From R upward the content is drawn under a
        // transparent bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setDecorFitsSystemWindows(false);
            }

        } else {

            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This replaces every system UI flag with layout-fullscreen alone, which drops the
            // light-status-bar flag set by the first screen.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_rl:
                // The flag is saved before the activity starts, so it stays set even if the user
                // leaves the permission screen straight away.
                settings.setAccessibilityRequested(true);
                Intent intent=new Intent(getContext(), AccessibilityPermission.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Called right after startActivity, so the slide animation applies to this launch.
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_secondfragment, container, false);
        makeStatusBarTransparent(requireActivity());
        settings = new DataManager(getContext());
        // Binding must come before bottom_rl is used on the next line, because the view fields are
        // null until then.
        ButterKnife.bind(this,view);

        bottom_rl.setOnClickListener(this);

        Log.e("Child_App", "Select Language " + settings.getLanguage());

        // Any language value other than "th" gets the default image set.
        if (settings.getLanguage().equals("th")){
            pagerAdapter=new StepPagerAdapter(getContext(),thaiStepDrawables);
        }else {
            pagerAdapter=new StepPagerAdapter(getContext(),stepDrawables);
        }

        viewpager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewpager);


        // onPageScrolled fires on every scroll step, and position is the leftmost visible page.
        // Dragging from page 2 toward 3 reports 2 until the pager settles, so the bar appears only
        // once page 3 is reached. Dragging back from 3 reports 2 at once, so the bar hides at the
        // start of the swipe.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The continue button only shows on the last step
                if (position == 3) {
                    bottom_rl.setVisibility(View.VISIBLE);
                } else {
                    bottom_rl.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

}
