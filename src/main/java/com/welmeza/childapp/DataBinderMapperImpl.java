/*
 * Maps the app's three data-binding layouts to their binding classes. A layout resource id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected "layout/<name>_0" string before the matching binding is built,
 * and getLayoutId runs the same mapping backwards from a tag. Layouts not in the table give null
 * or 0, and collectDependencies hands back one more mapper.
 */
package com.welmeza.childapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeza.childapp.databinding.ActivityChooseLanguageBinding;
import com.welmeza.childapp.databinding.ActivityNewPermissionBinding;
import com.welmeza.childapp.databinding.RowItemAllowPermissionBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these three.
   */
  private static final int LAYOUT_ACTIVITYCHOOSELANGUAGE = 1;

  private static final int LAYOUT_ACTIVITYNEWPERMISSION = 2;

  private static final int LAYOUT_ROWITEMALLOWPERMISSION = 3;

  /**
   * Keyed by R.layout id and valued by the local numbers above, sized for its three entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_language, LAYOUT_ACTIVITYCHOOSELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_permission, LAYOUT_ACTIVITYNEWPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_allow_permission, LAYOUT_ROWITEMALLOWPERMISSION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data-binding library's base-adapters mapper is returned as the one dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id not put in the table gives 0, which skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout needs a tagged root: an untagged one throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOOSELANGUAGE: {
          // A known layout whose root tag names another layout, such as
          // "layout/activity_new_permission_0" here, throws instead of falling through.
          if ("layout/activity_choose_language_0".equals(tag)) {
            return new ActivityChooseLanguageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPERMISSION: {
          if ("layout/activity_new_permission_0".equals(tag)) {
            return new ActivityNewPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMALLOWPERMISSION: {
          if ("layout/row_item_allow_permission_0".equals(tag)) {
            return new RowItemAllowPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_item_allow_permission is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Even with a tag present no binding is built here, so this overload returns null for every
    // input that does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Gives the layout id for a root tag written by getDataBinder's layouts, e.g.
   * "layout/activity_new_permission_0"; 0 for any other tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_choose_language_0": return R.layout.activity_choose_language;
      case "layout/activity_new_permission_0": return R.layout.activity_new_permission;
      case "layout/row_item_allow_permission_0": return R.layout.row_item_allow_permission;
    }
    return 0;
  }

  /**
   * These layouts declare no variables, so the only BR id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
