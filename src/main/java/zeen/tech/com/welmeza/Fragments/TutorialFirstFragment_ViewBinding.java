/*
 * Binding class that ButterKnife creates for TutorialFirstFragment. Its constructor finds both
 * views by id in the inflated layout and stores them, cast, in the fragment's fields.
 */
package zeen.tech.com.welmeza.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmeza.childapp.R;

public class TutorialFirstFragment_ViewBinding implements Unbinder {
  public TutorialFirstFragment_ViewBinding(TutorialFirstFragment target, View source) {
    // This throws if the id is missing or the view has another type, and the quoted field name
    // goes into that error.
    target.get_started_btn = Utils.findRequiredViewAsType(source, R.id.get_started_btn, "field 'get_started_btn'", Button.class);
    target.firstTutorialBackBtn = Utils.findRequiredViewAsType(source, R.id.firstTutorialBackBtn, "field 'firstTutorialBackBtn'", ImageView.class);
  }

  /**
   * Empty, so the fragment's fields keep pointing at the views.
   */
  @Override
  public void unbind() {
  }
}
