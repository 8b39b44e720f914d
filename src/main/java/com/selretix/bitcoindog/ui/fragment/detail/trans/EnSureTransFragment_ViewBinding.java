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

public class EnSureTransFragment_ViewBinding implements Unbinder {
    private EnSureTransFragment target;

    public EnSureTransFragment_ViewBinding(EnSureTransFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when either id is absent from source or has the wrong view
        // type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
    }

    @Override
    public void unbind() {
        EnSureTransFragment target = this.target;
        // target is cleared first, so a second unbind throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mErrorView = null;
    }
}
