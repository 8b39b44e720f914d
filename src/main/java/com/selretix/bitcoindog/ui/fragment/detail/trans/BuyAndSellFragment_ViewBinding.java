/*
 * Fills the fragment's two @BindView fields from the inflated view and clears them on unbind.
 */
package com.selretix.bitcoindog.ui.fragment.detail.trans;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

public class BuyAndSellFragment_ViewBinding implements Unbinder {
    private BuyAndSellFragment target;

    public BuyAndSellFragment_ViewBinding(BuyAndSellFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id in source and casts it, throwing when the view
        // is absent or of another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        BuyAndSellFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mErrorView = null;
    }
}
