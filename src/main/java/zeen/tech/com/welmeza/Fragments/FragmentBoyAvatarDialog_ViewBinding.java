/*
 * Fills FragmentBoyAvatarDialog's bound fields from its inflated view. The constructor looks up
 * each id, checks that the view is the expected widget class and writes it straight into the
 * fragment's field. ButterKnife.bind(this, view) in the fragment creates this object, so all
 * fields are set before that method loads images or adds listeners. The fields are package-private
 * so this class, in the same package, can assign them.
 */
package zeen.tech.com.welmeza.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmeza.childapp.R;

public class FragmentBoyAvatarDialog_ViewBinding implements Unbinder {
    /**
     * Lookups run in the order written. The first missing or mistyped view throws, so later fields
     * such as done_btn are left null.
     */
    public FragmentBoyAvatarDialog_ViewBinding(FragmentBoyAvatarDialog fragmentBoyAvatarDialog, View view) {
        // Each id and class here must match the field's @BindView annotation and the view type in
        // fragment_boy_avatar_dialog. The quoted text names the field in the missing-view error.
        fragmentBoyAvatarDialog.boy_ll = Utils.findRequiredViewAsType(view, R.id.boy_ll, "field 'boy_ll'", LinearLayout.class);
        fragmentBoyAvatarDialog.avatar1_iv = Utils.findRequiredViewAsType(view, R.id.avatar1_iv, "field 'avatar1_iv'", ImageView.class);
        fragmentBoyAvatarDialog.avatar1_rl = Utils.findRequiredViewAsType(view, R.id.avatar1_rl, "field 'avatar1_rl'", RelativeLayout.class);
        fragmentBoyAvatarDialog.avatar2_iv = Utils.findRequiredViewAsType(view, R.id.avatar2_iv, "field 'avatar2_iv'", ImageView.class);
        fragmentBoyAvatarDialog.avatar2_rl = Utils.findRequiredViewAsType(view, R.id.avatar2_rl, "field 'avatar2_rl'", RelativeLayout.class);
        fragmentBoyAvatarDialog.avatar3_iv = Utils.findRequiredViewAsType(view, R.id.avatar3_iv, "field 'avatar3_iv'", ImageView.class);
        fragmentBoyAvatarDialog.avatar3_rl = Utils.findRequiredViewAsType(view, R.id.avatar3_rl, "field 'avatar3_rl'", RelativeLayout.class);
        fragmentBoyAvatarDialog.avatar4_iv = Utils.findRequiredViewAsType(view, R.id.avatar4_iv, "field 'avatar4_iv'", ImageView.class);
        fragmentBoyAvatarDialog.avatar4_rl = Utils.findRequiredViewAsType(view, R.id.avatar4_rl, "field 'avatar4_rl'", RelativeLayout.class);
        fragmentBoyAvatarDialog.avatar5_iv = Utils.findRequiredViewAsType(view, R.id.avatar5_iv, "field 'avatar5_iv'", ImageView.class);
        fragmentBoyAvatarDialog.avatar5_rl = Utils.findRequiredViewAsType(view, R.id.avatar5_rl, "field 'avatar5_rl'", RelativeLayout.class);
        fragmentBoyAvatarDialog.avatar6_iv = Utils.findRequiredViewAsType(view, R.id.avatar6_iv, "field 'avatar6_iv'", ImageView.class);
        fragmentBoyAvatarDialog.avatar6_rl = Utils.findRequiredViewAsType(view, R.id.avatar6_rl, "field 'avatar6_rl'", RelativeLayout.class);
        fragmentBoyAvatarDialog.done_btn = Utils.findRequiredViewAsType(view, R.id.done_btn, "field 'done_btn'", Button.class);
    }

    /**
     * The body is empty, so the fragment's fields keep their view references after unbind is
     * called.
     */
    @Override
    public void unbind() {
    }
}
