/*
 * Shows one web page in a WebView, with a black back button and a title, both taken from the
 * launch intent. start sets the "url" and "toolBorTitle" extras; initListeners reads them, sets
 * the title at size 18 and loads the URL. The status bar is made transparent, with a yellow
 * placeholder view beneath it.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.blockdog.R;

public class WebViewActivity extends com.selretix.bitcoindog.base.BaseActivity {

    /**
     * titile becomes the toolbar title; initListeners shows "" in its place when
     * StringUtil.isEmpty reports it empty.
     */
    public static void start(Context context, String url, String titile){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("toolBorTitle", titile);
        context.startActivity(intent);
    }

    @BindView(R.id.statusbar)
    View mStatusbar;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        // The placeholder view fills the status bar area with main_yellow, since the bar itself is
        // transparent.
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(
                R.color.main_yellow), 0);
    }

    private void initController() {
        setLeftView("", 0, R.color.black, true, R.drawable.icon_back);
    }

    @Override
    protected void initData() {
        initController();
    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        setTitle3(StringUtil.isEmpty(intent.getStringExtra("toolBorTitle")) ? "" : intent.getStringExtra("toolBorTitle"), 18, R.color.black);
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    protected void initEvents() {
    }

    /**
     * The back area ly_left only closes this screen.
     */
    @OnClick(R.id.ly_left)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_left://返回
                finish();
                break;
        }
    }
}
