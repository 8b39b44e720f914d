/*
 * Binds MarketNotifyActivity's view fields and click handlers from an inflated view tree. The
 * constructor looks up each required view by id, assigns it to the activity's field, and attaches
 * debouncing listeners to five clickable views. Each listener forwards to the activity's onClick,
 * which switches on the view id. unbind reverses all of this and can run only once.
 */
package com.selretix.bitcoindog.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 交易所公告
 *
 */
public class MarketNotifyActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null between construction and unbind; unbind treats null as "already cleared".
     */
    private MarketNotifyActivity target;

    /**
     * Holds the clickable views so unbind can detach their listeners after the activity's fields
     * are cleared.
     */
    private View view2131296522;
    private View view2131296735;
    private View view2131296529;
    private View view2131296829;
    private View view2131296760;

    @UiThread
    public MarketNotifyActivity_ViewBinding(final MarketNotifyActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field or method in the error ButterKnife raises when the id is
        // missing from the layout.
        target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
        target.mHotMarketLayout = Utils.findRequiredViewAsType(source, R.id.ly_hot_market, "field 'mHotMarketLayout'", RelativeLayout.class);
        target.mHotMarketRv = Utils.findRequiredViewAsType(source, R.id.rv_hot_market, "field 'mHotMarketRv'", RecyclerView.class);
        target.mNotifyMarketLayout = Utils.findRequiredViewAsType(source, R.id.ly_market_notify, "field 'mNotifyMarketLayout'", LinearLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mMarketNotifyRv = Utils.findRequiredViewAsType(source, R.id.rv_market_notify, "field 'mMarketNotifyRv'", RecyclerView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
        // All five clickable views share one onClick; the debouncing listener drops a click that
        // arrives while the previous one is still pending.
        view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        view2131296735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_right, "method 'onClick'");
        view2131296529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        view2131296829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
        view2131296760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Takes and clears target first, so a second call throws; it then nulls each field and removes
     * each listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        MarketNotifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusbar = null;
        target.mHotMarketLayout = null;
        target.mHotMarketRv = null;
        target.mNotifyMarketLayout = null;
        target.mSmartRefreshLayout = null;
        target.mMarketNotifyRv = null;
        target.mErrorView = null;

        view2131296522.setOnClickListener(null);
        view2131296522 = null;
        view2131296735.setOnClickListener(null);
        view2131296735 = null;
        view2131296529.setOnClickListener(null);
        view2131296529 = null;
        view2131296829.setOnClickListener(null);
        view2131296829 = null;
        view2131296760.setOnClickListener(null);
        view2131296760 = null;
    }
}
