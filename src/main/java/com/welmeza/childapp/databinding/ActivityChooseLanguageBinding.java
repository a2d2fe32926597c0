/*
 * Builds the language-choice screen's binding from its inflated root. The views found by id are
 * gathered into an array, cast and passed to the base constructor, and the binding is marked dirty
 * at once. The layout has no variables, so a single dirty flag is the only state. invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it, each under the object's
 * lock.
 */
package com.welmeza.childapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.welmeza.childapp.R;

public class ActivityChooseLanguageBinding extends ActivityChooseLanguageBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array: slots run from 1 to 17, and slot 0 is
   * left for the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.main_app_bar, 1);
      sViewsWithIds.put(R.id.toolbar, 2);
      sViewsWithIds.put(R.id.title_apps_blocking, 3);
      sViewsWithIds.put(R.id.back_rl, 4);
      sViewsWithIds.put(R.id.back_ivv, 5);
      sViewsWithIds.put(R.id.imageView, 6);
      sViewsWithIds.put(R.id.choose_language, 7);
      sViewsWithIds.put(R.id.select, 8);
      sViewsWithIds.put(R.id.linear_parent, 9);
      sViewsWithIds.put(R.id.linear_top, 10);
      sViewsWithIds.put(R.id.english_card, 11);
      sViewsWithIds.put(R.id.img_english, 12);
      sViewsWithIds.put(R.id.english_text, 13);
      sViewsWithIds.put(R.id.thai_card, 14);
      sViewsWithIds.put(R.id.img_hindi, 15);
      sViewsWithIds.put(R.id.thai_text, 16);
      sViewsWithIds.put(R.id.choose_lang_done_btn, 17);
  }
  // views
  private final ConstraintLayout mboundView0;

  // runtime
  private long mDirtyFlags = -1L;

  public ActivityChooseLanguageBinding(DataBindingComponent bindingComponent, View root) {
    // 18 is the slot count: slot 0 for the root plus the 17 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivityChooseLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, since nothing is observed. Each cast must match that view's type in the
    // layout, or a ClassCastException is thrown.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[4]
        , (Button) bindings[17]
        , (TextView) bindings[7]
        , (CardView) bindings[11]
        , (TextView) bindings[13]
        , (ImageView) bindings[6]
        , (ImageView) bindings[12]
        , (ImageView) bindings[15]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[10]
        , (AppBarLayout) bindings[1]
        , (TextView) bindings[8]
        , (CardView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[3]
        , (Toolbar) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tag on the slot-0 view that getDataBinder matched before building this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, so the dirty flag is set only after every field is assigned.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound to the views, so running bindings only clears the flag.
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * The flag is set under the lock before requestRebind() is called, and requestRebind() runs
   * without holding it.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * The layout declares no variables, so no variable id is ever taken.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
