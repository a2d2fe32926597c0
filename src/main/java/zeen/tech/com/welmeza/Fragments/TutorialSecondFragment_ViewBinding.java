/*
 * Binding class that ButterKnife creates for TutorialSecondFragment. Its constructor finds the
 * pager, the indicator, the bottom bar and the lets_go text by id, then stores each, cast, in the
 * matching fragment field.
 */
package zeen.tech.com.welmeza.Fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmeza.childapp.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class TutorialSecondFragment_ViewBinding implements Unbinder {
  public TutorialSecondFragment_ViewBinding(TutorialSecondFragment target, View source) {
    // Each lookup throws, naming the field, if the layout lacks that id or the view has another
    // type, so the layout must contain all four views.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InkPageIndicator.class);
    target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
    target.lets_go = Utils.findRequiredViewAsType(source, R.id.lets_go, "field 'lets_go'", TextView.class);
  }

  /**
   * Empty, so no field is cleared when unbinding.
   */
  @Override
  public void unbind() {
  }
}
