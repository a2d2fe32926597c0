/*
 * A dialog fragment whose two tab buttons swap the boy or girl avatar page into avatar_container;
 * the boy page is shown first. The two public static lists each hold six image addresses under one
 * upload folder. onAvatarSelected passes the chosen URL straight to the hosting activity.
 */
package zeen.tech.com.welmeza.Dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welmeza.childapp.R;

import java.util.Arrays;
import java.util.List;

import zeen.tech.com.welmeza.Activities.EditChildDetailActivity;
import zeen.tech.com.welmeza.Fragments.FragmentBoyAvatarDialog;
import zeen.tech.com.welmeza.Fragments.FragmentGirlAvatarDialog;

/**
 * Avatar picker shown by EditChildDetailActivity under the tag "AvatarDialog". It holds the boy
 * and girl avatar pages; their done button hands the pick to onAvatarSelected.
 */
public class AvatarDialog extends DialogFragment {
    private static final String ICONS = "https://admin.familyapp.example/uploads/child_icons/";

    /**
     * Arrays.asList gives a fixed-size list: elements can be replaced, but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> boyAvatarUrls = Arrays.asList(
            ICONS + "boy-01.png", ICONS + "boy-02.png", ICONS + "boy-03.png",
            ICONS + "boy-04.png", ICONS + "boy-05.png", ICONS + "boy-06.png");

    public static List<String> girlAvatarUrls = Arrays.asList(
            ICONS + "girl-01.png", ICONS + "girl-02.png", ICONS + "girl-03.png",
            ICONS + "girl-04.png", ICONS + "girl-05.png", ICONS + "girl-06.png");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_avatar, container, false);
        // Each tap creates a new page instance, so switching tabs drops the state of the page that
        // was showing.
        view.findViewById(R.id.boy_tab_btn).setOnClickListener(v -> showPage(FragmentBoyAvatarDialog.newInstance(getString(R.string.boy))));
        view.findViewById(R.id.girl_tab_btn).setOnClickListener(v -> showPage(FragmentGirlAvatarDialog.newInstance(getString(R.string.girl))));
        // Only on first creation. After a recreation, the child fragment manager restores the page
        // that was showing, and adding one here would replace it.
        if (savedInstanceState == null) {
            showPage(FragmentBoyAvatarDialog.newInstance(getString(R.string.boy)));
        }
        return view;
    }

    private void showPage(Fragment page) {
        // The child fragment manager ties the pages to this dialog's lifecycle rather than the
        // activity's.
        getChildFragmentManager().beginTransaction().replace(R.id.avatar_container, page).commit();
    }

    /**
     * The cast throws ClassCastException under any other activity, so this dialog must be shown
     * from EditChildDetailActivity.
     */
    public void onAvatarSelected(String url) {
        ((EditChildDetailActivity) requireActivity()).setAvatarUrl(url);
    }
}
