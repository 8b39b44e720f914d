/*
 * Wires AexAuthorGuideActivity to its layout. Two text views are assigned to the activity's
 * fields, and five views send their clicks to the activity's OnClick, each through a debouncing
 * listener. Every clickable view is also kept in its own field so unbind can detach its listener
 * and release it.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class AexAuthorGuideActivity_ViewBinding implements Unbinder {
    private AexAuthorGuideActivity target;

    private View authorSafeView;
    private View scanQrcodeView;
    private View inputHandKeyView;
    private View authorHelpView;
    private View authorRegView;

    public AexAuthorGuideActivity_ViewBinding(final AexAuthorGuideActivity target, View source) {
        this.target = target;

        View view;
        // tv_author_safe is both a bound field and a click source, so it is looked up once as a
        // plain View and then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_author_safe, "field 'mAuthorSafaView' and method 'OnClick'");
        target.mAuthorSafaView = Utils.castView(view, R.id.tv_author_safe, "field 'mAuthorSafaView'", TextView.class);
        authorSafeView = view;
        // Butter Knife's debouncing listener drops a click that arrives right after another one,
        // so a quick double tap does not call OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views that are only fields, not click sources, need no saved reference for unbind.
        target.mAuthorWaringView = Utils.findRequiredViewAsType(source, R.id.tv_author_waring, "field 'mAuthorWaringView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sacn_qrcode_author, "method 'OnClick'");
        scanQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_input_hand_key, "method 'OnClick'");
        inputHandKeyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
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
        AexAuthorGuideActivity target = this.target;
        // target is nulled before anything else, so a repeated unbind throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAuthorSafaView = null;
        target.mAuthorWaringView = null;

        // Each of the five saved views loses its listener, so none keeps the activity reachable
        // through a click callback.
        authorSafeView.setOnClickListener(null);
        authorSafeView = null;
        scanQrcodeView.setOnClickListener(null);
        scanQrcodeView = null;
        inputHandKeyView.setOnClickListener(null);
        inputHandKeyView = null;
        authorHelpView.setOnClickListener(null);
        authorHelpView = null;
        authorRegView.setOnClickListener(null);
        authorRegView = null;
    }
}
