package zeen.tech.com.welmeza.Activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmeza.childapp.R;

/**
 * ButterKnife.bind creates this with the activity and its view. The quoted string names the field
 * in the error thrown when its view is missing.
 */
public class TutorialActivity_ViewBinding implements Unbinder {
  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    target.mainFrame_fl = Utils.findRequiredViewAsType(source, R.id.mainFrame_fl, "field 'mainFrame_fl'", FrameLayout.class);
  }

  /**
   * Leaves the bound field set. Nothing is cleared on unbind.
   */
  @Override
  public void unbind() {

  }
}
