/*
 * Shows six girl avatar images fetched from AvatarDialog.girlAvatarUrls and lets the user mark one
 * by tapping it. On done, the picked URL goes to the AvatarDialog found under the tag
 * "AvatarDialog", which is then dismissed. onCreateView binds views, starts the loads and wires
 * every clickable view to this fragment. onClick either moves the highlight and records the slot,
 * or finishes the pick. selectedAvatar links the two kinds of tap, and its ids and drawables
 * mirror the boy screen with a g prefix.
 */
package zeen.tech.com.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.childapp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import zeen.tech.com.welmeza.Dialogs.AvatarDialog;

/**
 * Acts as its own click listener; onClick tells the seven views apart only by id.
 */
public class FragmentGirlAvatarDialog extends Fragment implements View.OnClickListener {
    @BindView(R.id.done_btn)
    Button done_btn;
    /**
     * A 1-based slot number, where 0 stands for no choice yet. Slot 4, for example, reads
     * girlAvatarUrls.get(3) when done is tapped.
     */
    private int selectedAvatar = 0;
    @BindView(R.id.girl_ll)
    LinearLayout girl_ll;

    /**
     * gavatarN_iv holds the picture and receives taps. gavatarN_rl is the surrounding frame whose
     * background shows whether slot N is chosen.
     */
    @BindView(R.id.gavatar1_iv)
    ImageView gavatar1_iv;
    @BindView(R.id.gavatar1_rl)
    RelativeLayout gavatar1_rl;

    @BindView(R.id.gavatar2_iv)
    ImageView gavatar2_iv;
    @BindView(R.id.gavatar2_rl)
    RelativeLayout gavatar2_rl;

    @BindView(R.id.gavatar3_iv)
    ImageView gavatar3_iv;
    @BindView(R.id.gavatar3_rl)
    RelativeLayout gavatar3_rl;

    @BindView(R.id.gavatar4_iv)
    ImageView gavatar4_iv;
    @BindView(R.id.gavatar4_rl)
    RelativeLayout gavatar4_rl;

    @BindView(R.id.gavatar5_iv)
    ImageView gavatar5_iv;
    @BindView(R.id.gavatar5_rl)
    RelativeLayout gavatar5_rl;

    @BindView(R.id.gavatar6_iv)
    ImageView gavatar6_iv;
    @BindView(R.id.gavatar6_rl)
    RelativeLayout gavatar6_rl;


    /**
     * Builds the fragment without an arguments bundle, so each new instance begins with no avatar
     * selected.
     */
    public static FragmentGirlAvatarDialog newInstance(String title) {
        return new FragmentGirlAvatarDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is returned unattached; the fragment manager places it in container.
        View view = inflater.inflate(R.layout.fragment_girl_avatar_dialog, container, false);

        // Binding has to come first; every bound field is null until this call returns.
        ButterKnife.bind(this, view);

        // Each load is asynchronous, with user_gif shown until the image arrives. Indexes 0 to 5
        // are read, so girlAvatarUrls needs at least six entries by the time this view is built.
        RequestCreator cred = Picasso.get().load(AvatarDialog.girlAvatarUrls.get(0));
        cred.placeholder(R.drawable.user_gif);
        cred.into(gavatar1_iv);

        RequestCreator cred1 = Picasso.get().load(AvatarDialog.girlAvatarUrls.get(1));
        cred1.placeholder(R.drawable.user_gif);
        cred1.into(gavatar2_iv);

        RequestCreator cred2 = Picasso.get().load(AvatarDialog.girlAvatarUrls.get(2));
        cred2.placeholder(R.drawable.user_gif);
        cred2.into(gavatar3_iv);

        RequestCreator cred3 = Picasso.get().load(AvatarDialog.girlAvatarUrls.get(3));
        cred3.placeholder(R.drawable.user_gif);
        cred3.into(gavatar4_iv);

        RequestCreator cred4 = Picasso.get().load(AvatarDialog.girlAvatarUrls.get(4));
        cred4.placeholder(R.drawable.user_gif);
        cred4.into(gavatar5_iv);

        RequestCreator cred5 = Picasso.get().load(AvatarDialog.girlAvatarUrls.get(5));
        cred5.placeholder(R.drawable.user_gif);
        cred5.into(gavatar6_iv);


        // The frames have no listener of their own; only the images and done_btn react to taps.
        gavatar1_iv.setOnClickListener(this);
        gavatar2_iv.setOnClickListener(this);
        gavatar3_iv.setOnClickListener(this);
        gavatar4_iv.setOnClickListener(this);
        gavatar5_iv.setOnClickListener(this);
        gavatar6_iv.setOnClickListener(this);

        done_btn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gavatar1_iv) {
            // The tapped frame turns round_corner_green and the other five are reset to
            // borderlayout_white, since the old choice is not kept. This way at most one frame
            // appears selected. getActivity() assumes the fragment is still attached.
            gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            // Tapping the same image again simply writes the same value; the last tap wins.
            selectedAvatar = 1;


        } else if (id == R.id.gavatar2_iv) {
            gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 2;

        } else if (id == R.id.gavatar3_iv) {
            gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 3;
        } else if (id == R.id.gavatar4_iv) {
            gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 4;
        } else if (id == R.id.gavatar5_iv) {
            gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 5;
        } else if (id == R.id.gavatar6_iv) {
            gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 6;
        } else if (id == R.id.done_btn) {

            // Finds the dialog by tag in the activity's fragment manager; a tag mismatch makes
            // done a no-op. The cast fails if a fragment of another type holds that tag.
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("AvatarDialog");
            if (prev != null) {
                AvatarDialog dialog = (AvatarDialog) prev;
                // If nothing was picked, no URL is sent, but dismiss still runs below. Example:
                // selectedAvatar 5 sends girlAvatarUrls.get(4), the image shown in gavatar5_iv.
                if (selectedAvatar > 0) {

                    dialog.onAvatarSelected(AvatarDialog.girlAvatarUrls.get(selectedAvatar - 1));
                }
                dialog.dismiss();
            }
        }
    }
}
