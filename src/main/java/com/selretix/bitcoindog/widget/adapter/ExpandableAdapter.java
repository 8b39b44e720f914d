/*
 * Flattens groups, plus the children of at most one expanded group, into RecyclerView rows. The
 * field selected holds the expanded group. getItemCount and locate both walk the groups and add
 * child rows only for that group; locate maps a flat position back to a group and child index,
 * which drive the view type, holder creation and binding. Group clicks toggle selected and refresh
 * the whole list.
 */
package com.selretix.bitcoindog.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A two-level list: group rows, and under the selected group its child rows. Tapping a group selects
 * and expands it (the group that was open closes); tapping the open group closes it.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_GROUP = 0;
    protected static final int TYPE_CHILD = 1;

    /**
     * A group: its children are the child rows shown while it is expanded.
     */
    public interface ExpandableItem {
        List<?> getChildren();
    }

    public static abstract class ExpandableGroupHolder extends RecyclerView.ViewHolder {

        public ExpandableGroupHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called when a tap opens or closes this holder's group.
         */
        protected void onExpandChanged(RecyclerView.Adapter adapter, boolean expanded) {
        }
    }

    /**
     * Compared by identity; null means every group is collapsed.
     */
    private ExpandableItem selected;

    public ExpandableAdapter() {
    }

    public abstract int getGroupCount();

    public abstract ExpandableItem getItem(int groupPosition);

    public abstract ExpandableGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(ExpandableGroupHolder holder, ExpandableItem item, boolean expanded);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, ExpandableItem item, Object childData);

    public boolean isExpanded(ExpandableItem item) {
        return item != null && item == selected;
    }

    public ExpandableItem getSelected() {
        return selected;
    }

    public void setSelected(ExpandableItem item) {
        // Does not refresh the list; call notifyDataChanged afterwards for the rows to follow.
        selected = item;
    }

    /**
     * Recounts the rows after the groups or their children changed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private int childCount(ExpandableItem item) {
        // getChildren is called before the expanded test, so getItem must not return null for a
        // valid group; null children count as none.
        List<?> children = item.getChildren();
        return isExpanded(item) && children != null ? children.size() : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            // Group A expanded with 3 children, followed by groups B and C, gives 1 + 3 + 1 + 1 =
            // 6 rows.
            count += 1 + childCount(getItem(i));
        }
        return count;
    }

    /**
     * {group position, child position or -1 for the group row} of the row at position.
     */
    private int[] locate(int position) {
        int row = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            if (row == position) {
                return new int[]{i, -1};
            }
            int children = childCount(getItem(i));
            // With A expanded over 3 children, position 2 gives {0, 1}, and position 4 passes A's
            // 4 rows and matches B's row as {1, -1}.
            if (position <= row + children) {
                return new int[]{i, position - row - 1};
            }
            row += 1 + children;
        }
        // Reached only for a position at or beyond the row count.
        throw new IndexOutOfBoundsException("position " + position + " of " + row);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        final ExpandableItem item = getItem(location[0]);
        if (location[1] >= 0) {
            // Children exist here only because childCount returned more than zero for this group.
            onBindChildViewHolder(holder, item, item.getChildren().get(location[1]));
            return;
        }
        // The cast holds because group rows are created by onCreateGroupViewHolder.
        final ExpandableGroupHolder groupHolder = (ExpandableGroupHolder) holder;
        onBindGroupViewHolder(groupHolder, item, isExpanded(item));
        // Set on every bind, so a recycled holder's listener captures the item it now shows.
        groupHolder.itemView.setOnClickListener(v -> {
            boolean expand = !isExpanded(item);
            // Opening this group replaces any other as selected; closing it leaves nothing open.
            selected = expand ? item : null;
            groupHolder.onExpandChanged(ExpandableAdapter.this, expand);
            // A full refresh, since opening one group and closing another changes the row count in
            // two places.
            notifyDataChanged();
        });
    }
}
