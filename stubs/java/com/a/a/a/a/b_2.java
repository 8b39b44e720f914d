// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x: BaseQuickAdapter under its obfuscated name
// (com.a.a.a.a.b_2); the work is done by com.chad.library.adapter.base.BaseQuickAdapter.
package com.a.a.a.a;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class b_2<T, K extends c_2> extends BaseQuickAdapter<T, K> {

    public b_2(int layoutResId) {
        super(layoutResId, null);
    }

    protected b_2(List<T> data) {
        super(0, data);
    }
}
