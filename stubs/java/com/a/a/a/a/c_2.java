// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x BaseViewHolder (obfuscated com.a.a.a.a.c_2) on the
// support RecyclerView.ViewHolder: finds and caches row views and sets their text, colour, image and clicks.
package com.a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class c_2 extends RecyclerView.ViewHolder {

    /** itemView */
    public final View a;
    private final SparseArray<View> views = new SparseArray<>();

    public c_2(View view) {
        super(view);
        this.a = view;
    }

    /** getView(viewId) */
    @SuppressWarnings("unchecked")
    public <V extends View> V c(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /** setText(viewId, text) */
    public c_2 a(int viewId, CharSequence text) {
        TextView view = c(viewId);
        view.setText(text);
        return this;
    }

    /** setOnClickListener(viewId, listener) */
    public c_2 a(int viewId, View.OnClickListener listener) {
        c(viewId).setOnClickListener(listener);
        return this;
    }

    /** setImageResource(viewId, drawableRes) */
    public c_2 b(int viewId, int imageResId) {
        ImageView view = c(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** setTextColor(viewId, color) */
    public c_2 c(int viewId, int textColor) {
        TextView view = c(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** getLayoutPosition() */
    public int e() {
        return getLayoutPosition();
    }

    /** getAdapterPosition() */
    public int f() {
        return getAdapterPosition();
    }

    /** getItemViewType() */
    public int i() {
        return getItemViewType();
    }
}
