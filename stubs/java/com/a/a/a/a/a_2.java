// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x BaseMultiItemQuickAdapter (obfuscated com.a.a.a.a.a_2):
// each item's type (MultiItemEntity a()) picks the layout registered for it with d(type, layout).
package com.a.a.a.a;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

public abstract class a_2<T extends com.a.a.a.a.b.a_2, K extends c_2> extends b_2<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public a_2(List<T> data) {
        super(data);
    }

    /** addItemType(type, layoutResId) */
    protected void d(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = g(position - l());
        return item != null ? item.a() : -255;
    }

    @Override
    protected K d(ViewGroup parent, int viewType) {
        return e(parent, layouts.get(viewType, -404));
    }
}
