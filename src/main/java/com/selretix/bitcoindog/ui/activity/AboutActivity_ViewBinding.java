/*
 * Connects AboutActivity to its inflated layout. It assigns the content text view and routes
 * clicks on the left toolbar area to onClick, and unbind undoes both.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View lyLeftView;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup throws when the id is missing from the layout, and the quoted text
        // names the field in that error.
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", AutoLinkTextView.class);
        view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
        lyLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared first, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentTv = null;

        // Removing the listener drops the view's reference to the activity through the click
        // callback.
        lyLeftView.setOnClickListener(null);
        lyLeftView = null;
    }
}
