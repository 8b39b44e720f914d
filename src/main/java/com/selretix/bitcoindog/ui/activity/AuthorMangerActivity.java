/*
 * Shows the list of exchange authorization entries and closes itself once an authorization
 * succeeds. The inherited onPostCreate builds the toolbar, binds views and calls initViews and
 * then loadData. loadData creates an OpenOrdersHelper with this activity as its BaseView, and that
 * helper drives showLoading, hideLoading and showData. showData wraps each TransPlatAuthorBean in
 * a Tag of type 2 and installs a new AuthorAdapter. Through BaseObserverActivity the activity
 * listens for ACTION_AUTHOR_SUCCESS and finishes when it arrives.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.OpenOrdersHelper;
import com.selretix.bitcoindog.ui.adapter.AuthorAdapter;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.bitcoindog.widget.readmoreview.DrawableClickableSpan;
import com.selretix.bitcoindog.widget.readmoreview.LinkMovementUtil;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易所授权页面
 */
public class AuthorMangerActivity extends BaseObserverActivity implements BaseView {
    @BindView(R.id.errorview)
    ErrorView mErrorView;
    @BindView(R.id.listview)
    RecyclerView mListView;
    OpenOrdersHelper mPresenter;
    AuthorAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AuthorMangerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after super.onPostCreate because getTitleView is null until
        // BaseActionBarActivity has built the toolbar. The movement method lets the clickable span
        // in the title receive taps.
        getTitleView().setMovementMethod(LinkMovementUtil.getInstance());
        setToolbarTitle(buildTitleText());
    }

    @NonNull
    private CharSequence buildTitleText() {
        String titleStr = mContext.getString(R.string.msg_auhor_manger);
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(titleStr, 0, titleStr.length());
        // Two spaces are appended and the span covers only the last one. For a 4-character title
        // the builder has length 6, so the span covers [5, 6) and a single space stays between the
        // text and the icon.
        titleBuilder.append("  ");

        Drawable drawable = getResources().getDrawable(R.mipmap.ic_doubt);
        // The drawable gets explicit 18dp square bounds, because a Drawable loaded from resources
        // has no bounds of its own when it is drawn inside text.
        drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 18.0F), DensityUtil.dp2px(mContext, 18.0F));
        DrawableClickableSpan span = new DrawableClickableSpan(drawable) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                // Tapping the question icon opens the help screen that explains how authorization
                // works.
                ChangeHelperActivity.start(AuthorMangerActivity.this.mContext);
            }
        };
        titleBuilder.setSpan(span, titleBuilder.length() - 1, titleBuilder.length(), 1);
        return titleBuilder;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Sets up a vertical list with a divider of size 1 between rows, using the platform
        // divider color.
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerDecoration decoration = new DividerDecoration.Builder(mContext)
                .color(ContextCompat.getColor(mContext, R.color.color_plat_diver))
                .size(1).build();
        mListView.addItemDecoration(decoration);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A new presenter is created on every loadData call, and it holds this activity as its
        // view.
        mPresenter = new OpenOrdersHelper(mContext, this);
        mPresenter.requestData();
    }

    @Override
    public void hideLoading() {
        // The field is null once onDestroy has run unbind, so a callback that arrives late is
        // ignored here and does not crash.
        if (mErrorView != null) {
            mErrorView.setState(4);
        }
    }

    @Override
    public void showLoading(boolean showList) {
        if (mErrorView != null) {
            mErrorView.setState(1);
        }
    }

    @Override
    public void showData(Object transData) {
        // Only a List payload changes the list. For null and for any other type, the current
        // adapter stays in place.
        if (transData != null) {
            if (transData instanceof List) {
                // The cast is unchecked: an element that is not a TransPlatAuthorBean throws
                // ClassCastException in the loop below.
                List<TransPlatAuthorBean> tmp = (List<TransPlatAuthorBean>) transData;
                // The capacity of 2 is only an initial size and the list grows as needed. An empty
                // payload gives an adapter with no rows.
                List<Tag> list = new ArrayList<>(2);
                for (TransPlatAuthorBean bean : tmp) {
                    Tag tag = new Tag(2, bean);
                    list.add(tag);
                }
                // Each call replaces the whole adapter instead of updating the existing one.
                mAdapter = new AuthorAdapter(list);
                mListView.setAdapter(mAdapter);
            } else if (transData instanceof Boolean) {

            }
        }
    }

    @Override
    public String[] getEventKeys() {
        // BaseObserverActivity reads these keys in onCreate to register and again in onDestroy to
        // unregister.
        return new String[]{EventActions.ACTION_AUTHOR_SUCCESS};
    }

    @Override
    public void onEvent(Object obj, String action) {
        // The action is matched without regard to case.
        if (EventActions.ACTION_AUTHOR_SUCCESS.equalsIgnoreCase(action)) {
            finish();
        }
    }

    @Override
    public boolean isWhiteTitle() {
        // Makes the toolbar use white title text and the white back icon.
        return true;
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide the ids toolbar, errorview and listview, because the base
        // classes and the binder look them up.
        return R.layout.activity_author_manger;
    }

}
