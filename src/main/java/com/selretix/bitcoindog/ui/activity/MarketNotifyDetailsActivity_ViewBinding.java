/*
 * Binds MarketNotifyDetailsActivity's five view fields and its back button for ButterKnife. The
 * constructor looks up each required view by id and attaches a debouncing listener that forwards
 * to the activity's onClick. unbind clears the fields and the listener and throws if it is called
 * a second time.
 */
package com.selretix.bitcoindog.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class MarketNotifyDetailsActivity_ViewBinding implements Unbinder {
    private MarketNotifyDetailsActivity target;

    /**
     * Kept so unbind can remove the back button's listener.
     */
    private View view2131296522;

    @UiThread
    public MarketNotifyDetailsActivity_ViewBinding(final MarketNotifyDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
        target.mHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mHeaderIv'", ImageView.class);
        target.mMarketNameTv = Utils.findRequiredViewAsType(source, R.id.iv_market_name, "field 'mMarketNameTv'", TextView.class);
        target.mMarketTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_market_title, "field 'mMarketTitleTv'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Setting target to null first marks the binding as cleared before the fields are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        MarketNotifyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusbar = null;
        target.mHeaderIv = null;
        target.mMarketNameTv = null;
        target.mMarketTitleTv = null;
        target.mWebView = null;

        view2131296522.setOnClickListener(null);
        view2131296522 = null;
    }
}
