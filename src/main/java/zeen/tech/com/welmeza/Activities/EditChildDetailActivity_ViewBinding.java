/*
 * Binds fourteen views of EditChildDetailActivity's layout into the activity's fields in the
 * constructor. Each view is looked up by id in the given source view and cast to its field's type.
 * findRequiredViewAsType throws if an id is missing or the view has another class, so the layout
 * must contain every id listed here with the matching view type.
 */
package zeen.tech.com.welmeza.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.welmeza.childapp.R;

/**
 * ButterKnife.bind creates this with the activity and its view. The quoted strings name each
 * field in the error thrown when its view is missing.
 */
public class EditChildDetailActivity_ViewBinding implements Unbinder {
  /**
   * Assigns straight into the target's fields, so those fields cannot be private; they must be
   * visible within the Activities package.
   */
  public EditChildDetailActivity_ViewBinding(EditChildDetailActivity target, View source) {
    target.birthday_et = Utils.findRequiredViewAsType(source, R.id.birthday_et, "field 'birthday_et'", EditText.class);
    target.avatar_rl = Utils.findRequiredViewAsType(source, R.id.avatar_rl, "field 'avatar_rl'", RelativeLayout.class);
    target.select_avatar_tv = Utils.findRequiredViewAsType(source, R.id.select_avatar_tv, "field 'select_avatar_tv'", TextView.class);
    target.birthday_ll = Utils.findRequiredViewAsType(source, R.id.birthday_ll, "field 'birthday_ll'", LinearLayout.class);
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", Button.class);
    target.email_ll = Utils.findRequiredViewAsType(source, R.id.email_ll, "field 'email_ll'", LinearLayout.class);
    target.child_name_et = Utils.findRequiredViewAsType(source, R.id.child_name_et, "field 'child_name_et'", EditText.class);
    target.teen_email_et = Utils.findRequiredViewAsType(source, R.id.teen_email_et, "field 'teen_email_et'", EditText.class);
    target.country_rl = Utils.findRequiredViewAsType(source, R.id.country_rl, "field 'country_rl'", RelativeLayout.class);
    // The only field whose name differs from its id: the view with id country_picker goes into
    // countryPicker, and the error text uses the field name.
    target.countryPicker = Utils.findRequiredViewAsType(source, R.id.country_picker, "field 'countryPicker'", CountryCodePicker.class);
    target.country_info_iv = Utils.findRequiredViewAsType(source, R.id.country_info_iv, "field 'country_info_iv'", ImageView.class);
    target.email_info_iv = Utils.findRequiredViewAsType(source, R.id.email_info_iv, "field 'email_info_iv'", ImageView.class);
    target.email_info_rl = Utils.findRequiredViewAsType(source, R.id.email_info_rl, "field 'email_info_rl'", RelativeLayout.class);
    target.choose_image = Utils.findRequiredViewAsType(source, R.id.choose_image, "field 'choose_image'", ImageView.class);
  }

  /**
   * Nothing is cleared and no listeners are removed, so after unbind the activity's fields still
   * point at their views.
   */
  @Override
  public void unbind() {
  }
}
