/*
 * Base RecyclerView adapter that keeps its rows in one public list and redraws every row after
 * each change made through clearItems or setItems. Subclasses create and bind the view holders,
 * while getItem, getItemCount and getItemId all read that same list.
 */
package com.tortario.qanda.baseapp.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseRecyclerViewAdapter
<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> items;

    public BaseRecyclerViewAdapter(List<T> items) {
        // Stable ids must be turned on before the adapter is attached to a RecyclerView; because
        // the ids are positions, a row's id changes when it moves.
        setHasStableIds(true);

        // The caller's list is kept, not copied, so the caller's later edits change these rows
        // without any notify.
        if (items != null)
            this.items = items;
        else
            this.items = new ArrayList<>();
    }
    public final void clearItems() {
        // Skips the redraw when there is nothing to remove.
        if (items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public final void setItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
            return;
        }
        // Copying first keeps the data when the caller passes this adapter's own list, which
        // clear() would otherwise empty before addAll.
        List<T> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    public final T getItem(int position) {
        return items.get(position);
    }

    // the position doubles as the stable id
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
