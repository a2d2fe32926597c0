/*
 * Shows six boy avatar images loaded from the URLs in AvatarDialog.boyAvatarUrls and lets the user
 * tap one to highlight it. The done button sends the chosen URL to the AvatarDialog fragment
 * tagged "AvatarDialog" and then dismisses that dialog. onCreateView binds the views, starts the
 * image loads and registers this fragment as the one click listener, and onClick does the rest of
 * the work. The only state is selectedAvatar: image taps write it and the done tap reads it, so a
 * URL is sent only if a pick comes before done.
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
 * One onClick serves all seven clickable views, so adding an avatar needs a new binding, a new
 * listener call and a new branch in onClick.
 */
public class FragmentBoyAvatarDialog extends Fragment implements View.OnClickListener {
    @BindView(R.id.done_btn)
    Button done_btn;
    /**
     * 0 means nothing picked yet. Values 1 to 6 give the tapped slot, which maps to boyAvatarUrls
     * index selectedAvatar - 1.
     */
    private int selectedAvatar = 0;
    @BindView(R.id.boy_ll)
    LinearLayout boy_ll;

    /**
     * Each avatar is a pair: the _iv view shows the image and takes the tap, and the _rl view
     * around it carries the border that marks the selection.
     */
    @BindView(R.id.avatar1_iv)
    ImageView avatar1_iv;
    @BindView(R.id.avatar1_rl)
    RelativeLayout avatar1_rl;

    @BindView(R.id.avatar2_iv)
    ImageView avatar2_iv;
    @BindView(R.id.avatar2_rl)
    RelativeLayout avatar2_rl;

    @BindView(R.id.avatar3_iv)
    ImageView avatar3_iv;
    @BindView(R.id.avatar3_rl)
    RelativeLayout avatar3_rl;

    @BindView(R.id.avatar4_iv)
    ImageView avatar4_iv;
    @BindView(R.id.avatar4_rl)
    RelativeLayout avatar4_rl;

    @BindView(R.id.avatar5_iv)
    ImageView avatar5_iv;
    @BindView(R.id.avatar5_rl)
    RelativeLayout avatar5_rl;

    @BindView(R.id.avatar6_iv)
    ImageView avatar6_iv;
    @BindView(R.id.avatar6_rl)
    RelativeLayout avatar6_rl;


    /**
     * Returns a fresh fragment with no arguments bundle, so selectedAvatar starts at 0.
     */
    public static FragmentBoyAvatarDialog newInstance(String title) {
        return new FragmentBoyAvatarDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing container still lets the root's layout params resolve.
        View view = inflater.inflate(R.layout.fragment_boy_avatar_dialog, container, false);

        // Must run before any bound field is touched. Until then done_btn and the avatar views are
        // null, and the calls below would throw NullPointerException.
        ButterKnife.bind(this, view);

        // Picasso loads in the background and shows user_gif until each image arrives. Indexes 0
        // to 5 are read here, so boyAvatarUrls must already hold at least six URLs when the view
        // is created; slot n shows index n-1.
        RequestCreator cred = Picasso.get().load(AvatarDialog.boyAvatarUrls.get(0));
        cred.placeholder(R.drawable.user_gif);
        cred.into(avatar1_iv);

        RequestCreator cred1 = Picasso.get().load(AvatarDialog.boyAvatarUrls.get(1));
        cred1.placeholder(R.drawable.user_gif);
        cred1.into(avatar2_iv);

        RequestCreator cred2 = Picasso.get().load(AvatarDialog.boyAvatarUrls.get(2));
        cred2.placeholder(R.drawable.user_gif);
        cred2.into(avatar3_iv);

        RequestCreator cred3 = Picasso.get().load(AvatarDialog.boyAvatarUrls.get(3));
        cred3.placeholder(R.drawable.user_gif);
        cred3.into(avatar4_iv);

        RequestCreator cred4 = Picasso.get().load(AvatarDialog.boyAvatarUrls.get(4));
        cred4.placeholder(R.drawable.user_gif);
        cred4.into(avatar5_iv);

        RequestCreator cred5 = Picasso.get().load(AvatarDialog.boyAvatarUrls.get(5));
        cred5.placeholder(R.drawable.user_gif);
        cred5.into(avatar6_iv);


        // Only the image views get listeners, not their _rl frames, so tapping a frame outside its
        // image selects nothing.
        avatar1_iv.setOnClickListener(this);
        avatar2_iv.setOnClickListener(this);
        avatar3_iv.setOnClickListener(this);
        avatar4_iv.setOnClickListener(this);
        avatar5_iv.setOnClickListener(this);
        avatar6_iv.setOnClickListener(this);

        done_btn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avatar1_iv) {
            // Each branch sets its own frame to round_corner_green and the other five to
            // borderlayout_white, because the previous pick is not tracked. For example, tapping
            // slot 2 after slot 5 clears slot 5's highlight. getActivity() requires the fragment
            // to be attached.
            avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            // Only the done branch reads this value; the highlight alone does not record the pick.
            selectedAvatar = 1;


        } else if (id == R.id.avatar2_iv) {
            avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 2;

        } else if (id == R.id.avatar3_iv) {
            avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 3;
        } else if (id == R.id.avatar4_iv) {
            avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 4;
        } else if (id == R.id.avatar5_iv) {
            avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 5;
        } else if (id == R.id.avatar6_iv) {
            avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
            avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
            avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));

            selectedAvatar = 6;
        } else if (id == R.id.done_btn) {

            // The tag must match the one used when the dialog was shown. If no fragment has that
            // tag, done does nothing and the screen stays open. The cast assumes the tagged
            // fragment is an AvatarDialog.
            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("AvatarDialog");
            if (prev != null) {
                AvatarDialog dialog = (AvatarDialog) prev;
                // With no pick, onAvatarSelected is skipped but dismiss still runs. Example:
                // selectedAvatar 3 sends boyAvatarUrls.get(2), the URL shown in avatar3_iv.
                if (selectedAvatar > 0)
                    dialog.onAvatarSelected(AvatarDialog.boyAvatarUrls.get(selectedAvatar - 1));
                dialog.dismiss();
            }
        }
    }
}
