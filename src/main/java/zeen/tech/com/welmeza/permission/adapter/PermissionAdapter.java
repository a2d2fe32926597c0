/*
 * Shows a list of permissions as cards, one per PermissionItem, each with its title, its
 * description and the icon at the same index of a parallel icon list. A card's background is white
 * while its permission is not granted and permissionListItemBackgroundColor once granted. Row 6
 * instead shows the auto-start title and takes its granted state from OverlayState. Tapping a row
 * hands its position and item to the ItemClickListener.
 */
package zeen.tech.com.welmeza.permission.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.childapp.R;
import com.welmeza.childapp.databinding.RowItemAllowPermissionBase;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import zeen.tech.com.welmeza.location.util.OverlayState;
import zeen.tech.com.welmeza.permission.listener.ItemClickListener;
import zeen.tech.com.welmeza.permission.model.PermissionItem;

public final class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    /**
     * Parallel to permissions: entry i is the drawable id for row i, so it needs at least as many
     * entries as permissions, or binding throws IndexOutOfBoundsException.
     */
    private final ArrayList<Integer> iconList;
    private final ItemClickListener itemClickListener;
    private final ArrayList<? extends PermissionItem> permissions;

    /**
     * Both lists are stored as given, not copied, so each bind reads the caller's current lists.
     */
    public PermissionAdapter(ArrayList<Integer> iconList, ArrayList<? extends PermissionItem> permissions, ItemClickListener itemClickListener) {
        Intrinsics.checkNotNullParameter(iconList, "IconList");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.iconList = iconList;
        this.permissions = permissions;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Forwards the position and item captured when the row was bound.
     */
    private static void handleItemClick(PermissionAdapter permissionAdapter, int position, PermissionItem permission, View view) {
        permissionAdapter.itemClickListener.onItemClick(position, permission);
    }

    @Override
    public int getItemCount() {
        // The row count comes only from permissions; the length of iconList is not checked.
        return this.permissions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a pooled holder is reused only for the same
        // row; onCreateViewHolder ignores the type and inflates the same layout for all rows.
        return position;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder permissionViewHolder, int position) {
        Intrinsics.checkNotNullParameter(permissionViewHolder, "holder");
        PermissionItem permission = this.permissions.get(position);
        permissionViewHolder.getBinding().permissionName.setText(permission.getTitle());
        permissionViewHolder.getBinding().permissionDescription.setText(permission.getDescription());
        // Reads iconList at the same index as the item.
        permissionViewHolder.getBinding().permissionIcon.setImageResource(this.iconList.get(position));
        // Position 6 is the auto-start permission entry
        if (position == 6) {
            permissionViewHolder.getBinding().permissionName.setText(permissionViewHolder.itemView.getContext().getString(R.string.screen_auto_start_permission_title));
            permissionViewHolder.getBinding().permissionDescription.setText(permission.getDescription());
            permissionViewHolder.getBinding().cardView.setBackgroundColor(ContextCompat.getColor(permissionViewHolder.itemView.getContext(), R.color.white));
            // For row 6 the colour follows OverlayState rather than the item's own isGranted flag.
            if (!OverlayState.INSTANCE.isGranted()) {
                permissionViewHolder.getBinding().cardView.setBackgroundColor(ContextCompat.getColor(permissionViewHolder.itemView.getContext(), R.color.white));
            } else {
                permissionViewHolder.getBinding().cardView.setBackgroundColor(ContextCompat.getColor(permissionViewHolder.itemView.getContext(), R.color.permissionListItemBackgroundColor));
            }
        } else if (!permission.isGranted()) {
            permissionViewHolder.getBinding().cardView.setBackgroundColor(ContextCompat.getColor(permissionViewHolder.itemView.getContext(), R.color.white));
        } else {
            permissionViewHolder.getBinding().cardView.setBackgroundColor(ContextCompat.getColor(permissionViewHolder.itemView.getContext(), R.color.permissionListItemBackgroundColor));
        }
        // The lambda captures this bind's position and item; if the list changes without a rebind,
        // a click reports the old values.
        permissionViewHolder.itemView.setOnClickListener(view -> handleItemClick(this, position, permission, view));
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot must be false because RecyclerView adds the view itself. Attaching it here
        // would give the view a parent twice.
        // row_item_allow_permission must give a RowItemAllowPermissionBase; a different binding
        // class throws ClassCastException.
        RowItemAllowPermissionBase binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_item_allow_permission, viewGroup, false);
        return new PermissionViewHolder(binding);
    }

    /**
     * Keeps the data binding of one inflated row, so onBindViewHolder reaches the row's views
     * without looking them up.
     */
    public static final class PermissionViewHolder extends RecyclerView.ViewHolder {
        private RowItemAllowPermissionBase binding;

        public PermissionViewHolder(RowItemAllowPermissionBase mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }

        public final RowItemAllowPermissionBase getBinding() {
            return this.binding;
        }
    }
}
