/*
 * Shows one exchange announcement that arrives as a Parcelable extra: the exchange name, title,
 * logo and HTML body. The Chinese name is used when present, with src as the fallback. The logo
 * loads through Glide with a placeholder, and the body is rendered in a WebView with JavaScript
 * enabled. A script that appends a CSS style element runs both when the page finishes and 1000 ms
 * after loading starts. Link taps are swallowed, so the WebView never navigates away.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.bean.MarketNoticeBean;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.blockdog.R;

public class MarketNotifyDetailsActivity extends BaseActivity {

    @BindView(R.id.statusbar)
    View mStatusbar;
    @BindView(R.id.iv_header)
    ImageView mHeaderIv;
    @BindView(R.id.iv_market_name)
    TextView mMarketNameTv;
    @BindView(R.id.tv_market_title)
    TextView mMarketTitleTv;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(R.color.main_yellow), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_notify_details;
    }


    private void initController() {
        setLeftView("", 0, R.color.black, true, R.drawable.icon_back);
        setTitle2(R.string.market_notify_details_toolbar_title, 18, R.color.black);
    }


    /**
     * Read from the intent in initListeners and used only there.
     */
    private MarketNoticeBean notice;

    /**
     * Puts the bean under "ACTION_MARKET_NOTICE", the key initListeners reads back.
     */
    public static void start(Context context, MarketNoticeBean bean) {
        Intent starter = new Intent(context, MarketNotifyDetailsActivity.class);
        starter.putExtra("ACTION_MARKET_NOTICE", bean);
        context.startActivity(starter);
    }

    /**
     * JavaScript must be on for the javascript: URL in findViews to run; a background of 0 makes
     * the WebView transparent.
     */
    @Override
    protected void initData() {
        initController();

        // 设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0);  // 设置背景色
    }

    /**
     * Despite its name, it only injects styling. The script appends a style element to the
     * document's first child, giving links one color and body text a color, size and line height,
     * with !important to override the page's own styles.
     */
    private void findViews() {

        String js2 = "var tagHead =document.documentElement.firstChild;\n" +
                "var tagStyle = document.createElement(\"style\");\n" +
                "tagStyle.setAttribute(\"type\", \"text/css\");\n" +
                "tagStyle.appendChild(document.createTextNode(\"a{color:#ff0000 !important;} " +
                "  body{color:#B1b1b1 !important;font-size: 14px !important;\n" +
                "    line-height: 23px !important;}\"));\n" +
                "var tagHeadAdd = tagHead.appendChild(tagStyle);";

        Log.e("TAG", "tree js:" + js2);
        // Loading a javascript: URL runs the script in the page that is already loaded.
        mWebView.loadUrl("javascript:" + js2);
    }

    @Override
    protected void initListeners() {
        // Requires the extra set by start.
        notice = getIntent().getParcelableExtra("ACTION_MARKET_NOTICE");
        // 交易所名称
        if (!StringUtil.isEmpty(notice.getSrcZh())) {
            mMarketNameTv.setText(notice.getSrcZh());
        } else {
            mMarketNameTv.setText(notice.getSrc());
        }

        // 公告名称
        mMarketTitleTv.setText(notice.getTitle());
        // 头像
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.icon_header_load)
                .error(R.drawable.icon_header_load);
        Glide.with(this).load(notice.getLogo()).apply(requestOptions).into(mHeaderIv);
        // The announcement content is rendered as UTF-8 HTML, with an empty base URL and no
        // history URL.
        mWebView.loadDataWithBaseURL("", notice.getContent(), "text/html", "utf-8", null);
        // A second injection that runs besides the one in onPageFinished; each run appends one
        // more style element.
        mWebView.postDelayed(this::applyStyleScript, 1000);

    }

    private void applyStyleScript() {
        findViews();
    }

    @Override
    protected void initEvents() {
        // After load it injects the style, then measures with UNSPECIFIED specs so the WebView
        // sizes itself to its content.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                findViews();
                mWebView.measure(w, h);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截所有链接跳转，不加载新页面
                return true;
            }
        });
    }

    @OnClick(R.id.ly_left)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_left:
                finish();
                break;
        }
    }
}
