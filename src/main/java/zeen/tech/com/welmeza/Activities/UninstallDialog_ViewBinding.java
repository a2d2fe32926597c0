package zeen.tech.com.welmeza.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmeza.childapp.R;

/**
 * ButterKnife.bind creates this with the activity and its view. The quoted strings name each
 * field in the error thrown when its view is missing.
 */
public class UninstallDialog_ViewBinding implements Unbinder {
  public UninstallDialog_ViewBinding(UninstallDialog target, View source) {
    target.user_email_et = Utils.findRequiredViewAsType(source, R.id.user_email_et, "field 'user_email_et'", EditText.class);
    target.pss_et = Utils.findRequiredViewAsType(source, R.id.pss_et, "field 'pss_et'", EditText.class);
    target.login_rl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'login_rl'", RelativeLayout.class);
  }

  /**
   * Leaves all three bound fields set. Nothing is released on unbind.
   */
  @Override
  public void unbind() {

  }
}
