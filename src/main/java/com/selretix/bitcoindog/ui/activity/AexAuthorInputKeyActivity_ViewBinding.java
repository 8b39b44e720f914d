/*
 * Binds AexAuthorInputKeyActivity to its layout. Both key inputs, the submit button, the safety
 * tip and the tip text go into the activity's fields, and four views forward clicks to OnClick
 * through debouncing listeners. The four click sources are remembered here so unbind can remove
 * their listeners after clearing the fields.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class AexAuthorInputKeyActivity_ViewBinding implements Unbinder {
    private AexAuthorInputKeyActivity target;

    private View authorView;
    private View authorSafeView;
    private View authorHelpView;
    private View authorRegView;

    public AexAuthorInputKeyActivity_ViewBinding(final AexAuthorInputKeyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is missing from the layout, and the quoted text
        // names the field in that error message.
        target.mEditInputKey = Utils.findRequiredViewAsType(source, R.id.edit_key, "field 'mEditInputKey'", EditText.class);
        target.mEditSecretKey = Utils.findRequiredViewAsType(source, R.id.edit_secretkey, "field 'mEditSecretKey'", EditText.class);
        // tv_author is both the mAuthortView field and the submit trigger, so the same View is
        // cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_author, "field 'mAuthortView' and method 'OnClick'");
        target.mAuthortView = Utils.castView(view, R.id.tv_author, "field 'mAuthortView'", TextView.class);
        authorView = view;
        // The debouncing listener drops a tap that follows another too quickly, which keeps a
        // double tap from calling submitKeys twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_author_safe, "field 'mTvSafeTipView' and method 'OnClick'");
        target.mTvSafeTipView = Utils.castView(view, R.id.tv_author_safe, "field 'mTvSafeTipView'", TextView.class);
        authorSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mTvAuthorTip = Utils.findRequiredViewAsType(source, R.id.tv_author_tip, "field 'mTvAuthorTip'", TextView.class);
        // tv_author_help and tv_author_reg have no fields; only the views saved here keep them for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_author_help, "method 'OnClick'");
        authorHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_author_reg, "method 'OnClick'");
        authorRegView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AexAuthorInputKeyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to the bound views.
        target.mEditInputKey = null;
        target.mEditSecretKey = null;
        target.mAuthortView = null;
        target.mTvSafeTipView = null;
        target.mTvAuthorTip = null;

        authorView.setOnClickListener(null);
        authorView = null;
        authorSafeView.setOnClickListener(null);
        authorSafeView = null;
        authorHelpView.setOnClickListener(null);
        authorHelpView = null;
        authorRegView.setOnClickListener(null);
        authorRegView = null;
    }
}
