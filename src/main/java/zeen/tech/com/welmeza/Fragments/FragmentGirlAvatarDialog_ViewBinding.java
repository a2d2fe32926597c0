/*
 * Connects FragmentGirlAvatarDialog to its layout. For each bound field, the constructor looks up
 * the view by id, checks its class and stores it in the field. It runs inside
 * ButterKnife.bind(this, view), so the fields are filled before the fragment loads images or sets
 * listeners. Writing the fields directly requires them to be non-private and this class to share
 * the fragment's package.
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

public class FragmentGirlAvatarDialog_ViewBinding implements Unbinder {
    /**
     * All lookups run eagerly in one pass. The first id that is absent, or that names a view of
     * another class, throws, and the remaining fields stay null.
     */
    public FragmentGirlAvatarDialog_ViewBinding(FragmentGirlAvatarDialog fragmentGirlAvatarDialog, View view) {
        // The id and class passed for each field must agree with its @BindView annotation and the
        // view type in fragment_girl_avatar_dialog. The quoted text names the field in the
        // missing-view error.
        fragmentGirlAvatarDialog.girl_ll = Utils.findRequiredViewAsType(view, R.id.girl_ll, "field 'girl_ll'", LinearLayout.class);
        fragmentGirlAvatarDialog.gavatar1_iv = Utils.findRequiredViewAsType(view, R.id.gavatar1_iv, "field 'gavatar1_iv'", ImageView.class);
        fragmentGirlAvatarDialog.gavatar1_rl = Utils.findRequiredViewAsType(view, R.id.gavatar1_rl, "field 'gavatar1_rl'", RelativeLayout.class);
        fragmentGirlAvatarDialog.gavatar2_iv = Utils.findRequiredViewAsType(view, R.id.gavatar2_iv, "field 'gavatar2_iv'", ImageView.class);
        fragmentGirlAvatarDialog.gavatar2_rl = Utils.findRequiredViewAsType(view, R.id.gavatar2_rl, "field 'gavatar2_rl'", RelativeLayout.class);
        fragmentGirlAvatarDialog.gavatar3_iv = Utils.findRequiredViewAsType(view, R.id.gavatar3_iv, "field 'gavatar3_iv'", ImageView.class);
        fragmentGirlAvatarDialog.gavatar3_rl = Utils.findRequiredViewAsType(view, R.id.gavatar3_rl, "field 'gavatar3_rl'", RelativeLayout.class);
        fragmentGirlAvatarDialog.gavatar4_iv = Utils.findRequiredViewAsType(view, R.id.gavatar4_iv, "field 'gavatar4_iv'", ImageView.class);
        fragmentGirlAvatarDialog.gavatar4_rl = Utils.findRequiredViewAsType(view, R.id.gavatar4_rl, "field 'gavatar4_rl'", RelativeLayout.class);
        fragmentGirlAvatarDialog.gavatar5_iv = Utils.findRequiredViewAsType(view, R.id.gavatar5_iv, "field 'gavatar5_iv'", ImageView.class);
        fragmentGirlAvatarDialog.gavatar5_rl = Utils.findRequiredViewAsType(view, R.id.gavatar5_rl, "field 'gavatar5_rl'", RelativeLayout.class);
        fragmentGirlAvatarDialog.gavatar6_iv = Utils.findRequiredViewAsType(view, R.id.gavatar6_iv, "field 'gavatar6_iv'", ImageView.class);
        fragmentGirlAvatarDialog.gavatar6_rl = Utils.findRequiredViewAsType(view, R.id.gavatar6_rl, "field 'gavatar6_rl'", RelativeLayout.class);
        fragmentGirlAvatarDialog.done_btn = Utils.findRequiredViewAsType(view, R.id.done_btn, "field 'done_btn'", Button.class);
    }

    /**
     * Does nothing, so the fragment's view fields are not cleared by unbinding.
     */
    @Override
    public void unbind() {
    }
}
