/*
 * Fills the fragment's list and error view fields from the inflated view and clears them on
 * unbind.
 */
package com.selretix.bitcoindog.ui.fragment.detail.trans;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

public class HisEnsureFragment_ViewBinding implements Unbinder {
    private HisEnsureFragment target;

    public HisEnsureFragment_ViewBinding(HisEnsureFragment target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent or has the wrong type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        HisEnsureFragment target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mErrorView = null;
    }
}
