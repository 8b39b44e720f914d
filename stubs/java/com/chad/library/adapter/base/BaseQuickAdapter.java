// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (CymChad) BaseQuickAdapter, not served by any registry.
// Built on the support RecyclerView 28.0.0; carries the obfuscated member names the code calls
// (com.a.a.a.a.b_2 and a_2 extend it): it inflates the item layout, binds each row through the
// subclass's convert a(holder, item), keeps and replaces the data and fires the item click listener.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends c_2> extends RecyclerView.Adapter<K> {

    /** Called with the adapter, the row view and the row's data position. */
    public interface OnItemClickListener<A extends BaseQuickAdapter> {
        void onItemClick(A adapter, View view, int position);
    }

    /** mContext */
    protected Context b_5;
    /** mData */
    protected List<T> e_3;
    private int layoutResId;
    private OnItemClickListener<b_2> onItemClickListener;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.e_3 = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /** convert(helper, item): fills one row. */
    protected abstract void a(K helper, T item);

    /** Public convert(helper, item), found by RecycleViewUtils through reflection. */
    public void convert(K helper, T item) {
        a(helper, item);
    }

    /** getData(): the live list. */
    public List<T> k() {
        return e_3;
    }

    public List<T> getData() {
        return k();
    }

    /** getItem(position), null when out of range. */
    public T g(int position) {
        return position >= 0 && position < e_3.size() ? e_3.get(position) : null;
    }

    /** setNewData(list): replaces the data (null becomes empty) and redraws. */
    public void a(List<T> data) {
        this.e_3 = data == null ? new ArrayList<T>() : data;
        c();
        f();
    }

    public void setNewData(List<T> data) {
        a(data);
    }

    /** remove(position): drops the row and notifies its removal. */
    public void remove(int position) {
        e_3.remove(position);
        int internal = position + l();
        d(internal);
        a(internal, e_3.size() - internal);
    }

    /** Resets the per-data state kept by setNewData (load more/animation); none is kept here. */
    protected void c() {
    }

    /** openLoadAnimation(): row animations are not drawn by this stand-in. */
    public void o() {
    }

    /** getHeaderLayoutCount(): no header view is ever added by the code, so 0. */
    public int l() {
        return 0;
    }

    /** setOnItemClickListener(listener). */
    public void a(OnItemClickListener<b_2> listener) {
        this.onItemClickListener = listener;
    }

    /** getRecyclerView(): the RecyclerView this adapter is attached to. */
    public RecyclerView b() {
        return recyclerView;
    }

    /** getItemCount() */
    public int a() {
        return getItemCount();
    }

    /** notifyDataSetChanged() */
    public void f() {
        notifyDataSetChanged();
    }

    /** notifyItemChanged(position) */
    public void c(int position) {
        notifyItemChanged(position);
    }

    /** notifyItemRemoved(position) */
    public void d(int position) {
        notifyItemRemoved(position);
    }

    /** notifyItemRangeChanged(start, count) */
    public void a(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public int getItemCount() {
        // Counts only the data rows; BaseQuickAdapter also counts its empty, footer and load-more
        // views.
        return l() + e_3.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        b_5 = parent.getContext();
        // Every view type goes to d here, as there are no header, footer, empty or load-more rows;
        // BaseQuickAdapter creates those for their reserved types.
        final K holder = d(parent, viewType);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getLayoutPosition() - l();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick((b_2) this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, position);
    }

    /** onBindViewHolder(holder, position): binds the data item through convert. */
    public void a(K holder, int position) {
        a(holder, g(position - l()));
    }

    /** onCreateDefViewHolder(parent, viewType) */
    protected K d(ViewGroup parent, int viewType) {
        return e(parent, layoutResId);
    }

    /** createBaseViewHolder(parent, layoutResId) */
    protected K e(ViewGroup parent, int layoutResId) {
        return a(a(layoutResId, parent));
    }

    /** getItemView(layoutResId, parent): inflates the layout without attaching it. */
    protected View a(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /** createBaseViewHolder(view) */
    @SuppressWarnings("unchecked")
    protected K a(View view) {
        // Always creates a plain c_2 whatever K is, while BaseQuickAdapter builds an instance of
        // the adapter's K subclass by reflection when it can.
        return (K) new c_2(view);
    }
}
