/*
 * Binds the fragment's only @BindView field, the error view, and clears it on unbind.
 */
package com.selretix.bitcoindog.ui.fragment.detail.trans;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

public class BuyAndSellNewFragment_ViewBinding implements Unbinder {
    private BuyAndSellNewFragment target;

    public BuyAndSellNewFragment_ViewBinding(BuyAndSellNewFragment target, View source) {
        this.target = target;

        // This throws when errorview is absent from source or is not an ErrorView.
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        BuyAndSellNewFragment target = this.target;
        // Because target is cleared first, a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrorView = null;
    }
}
