/*
 * Builds the permission screen's binding. Ids are mapped to slots, the inflated root is searched
 * into a 21-slot array, and the cast views go to the base constructor. It keeps no separate root
 * field: the root arrives as rootLayout through the base class. With no variables, a single dirty
 * flag guarded by the object's lock tracks whether bindings are pending.
 */
package com.welmeza.childapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welmeza.childapp.R;

public class ActivityNewPermissionBinding extends ActivityNewPermissionBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 20 are for the ids below, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.relativeLayout, 1);
      sViewsWithIds.put(R.id.topimage, 2);
      sViewsWithIds.put(R.id.permissionBackBtn, 3);
      sViewsWithIds.put(R.id.tvForTitle, 4);
      sViewsWithIds.put(R.id.tvforTxt, 5);
      sViewsWithIds.put(R.id.recyclerViewPermission, 6);
      sViewsWithIds.put(R.id.video_permission, 7);
      sViewsWithIds.put(R.id.btnAllowAllPermission, 8);
      sViewsWithIds.put(R.id.show_data_group, 9);
      sViewsWithIds.put(R.id.cl_shimmer, 10);
      sViewsWithIds.put(R.id.shimmer_view_container, 11);
      sViewsWithIds.put(R.id.shimmer_relativeLayout, 12);
      sViewsWithIds.put(R.id.shimmer_topimage, 13);
      sViewsWithIds.put(R.id.shimmer_permissionBackBtn, 14);
      sViewsWithIds.put(R.id.view_1, 15);
      sViewsWithIds.put(R.id.view_2, 16);
      sViewsWithIds.put(R.id.view_3, 17);
      sViewsWithIds.put(R.id.view_4, 18);
      sViewsWithIds.put(R.id.view_5, 19);
      sViewsWithIds.put(R.id.view_6, 20);
  }

  // runtime
  private long mDirtyFlags = -1L;

  public ActivityNewPermissionBinding(DataBindingComponent bindingComponent, View root) {
    // 21 is the root's slot 0 plus 20 id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityNewPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 goes in third position as constraintLayout, and the six plain View slots 15 to 20 go
    // last. The order must match the base constructor's parameters.
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (ConstraintLayout) bindings[10]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[3]
        , (RecyclerView) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[14]
        , (ConstraintLayout) bindings[12]
        , (ImageView) bindings[13]
        , (ShimmerFrameLayout) bindings[11]
        , (Group) bindings[9]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (ImageView) bindings[7]
        , (View) bindings[15]
        , (View) bindings[16]
        , (View) bindings[17]
        , (View) bindings[18]
        , (View) bindings[19]
        , (View) bindings[20]
        );
    // Works only after the super call, because rootLayout is assigned there. It clears the layout
    // tag that getDataBinder checked.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the new binding dirty and asks for a rebind.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reading under the same lock as invalidateAll and executeBindings keeps this check from
        // racing their writes.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Sets the flag under the lock, then calls requestRebind() outside it.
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
    // No observable fields are registered, so no change is ever handled.
    return false;
  }
}
