/*
 * Binds one permission row. Its seven views with ids are collected into an eight-slot array around
 * the root and passed, cast, to the base class, and the row starts out dirty. The layout declares
 * no variables, so the only runtime state is a lock-guarded dirty flag.
 */
package com.welmeza.childapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeza.childapp.R;

public class RowItemAllowPermissionBinding extends RowItemAllowPermissionBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each id to slots 1 to 7, and slot 0 holds the row's root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.card_view, 1);
      sViewsWithIds.put(R.id.permissionlayout1, 2);
      sViewsWithIds.put(R.id.iconlayout1, 3);
      sViewsWithIds.put(R.id.iconbg1, 4);
      sViewsWithIds.put(R.id.permissionIcon, 5);
      sViewsWithIds.put(R.id.permissionName, 6);
      sViewsWithIds.put(R.id.permissionDescription, 7);
  }
  // views
  private final ConstraintLayout mboundView0;

  // runtime
  private long mDirtyFlags = -1L;

  public RowItemAllowPermissionBinding(DataBindingComponent bindingComponent, View root) {
    // 8 is slot 0 plus the seven ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private RowItemAllowPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[1]
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[7]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag once this binding exists for it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last, so a rebind is requested only for a fully built row.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With no bound expressions, executing just clears the flag.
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
   * Sets the flag under the lock before calling requestRebind() outside it.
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
    // Nothing is observed, so a field change never triggers a rebind.
    return false;
  }
}
