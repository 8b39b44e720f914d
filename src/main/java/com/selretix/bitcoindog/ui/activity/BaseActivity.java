/*
 * Adds layout inflation, view binding and a fixed setup sequence to the toolbar base. onCreate
 * sets the content view from getLayoutId. onPostCreate first lets the parent build the toolbar,
 * then binds views and calls initViews, initListeners and loadData in that order. It also shows
 * and dismisses a loading dialog.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;

/**
 * 基类Activity
 *
 */
public abstract class BaseActivity extends BaseActionBarActivity {
    /**
     * Butterknife控件绑定
     */
    Unbinder mUnbinder;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding happens after the content view and the toolbar exist, so the bound fields are
        // non-null when the init hooks run.
        mUnbinder = ButterKnife.bind(this);

        initViews();
        initListeners();
        loadData();
    }

    public Dialog showLoadingDialog(String content, boolean cancelable, boolean cancelOnTouchOutside) {
        mLoadingDialog = MaterialDialogFactory.buildDialog(this, content, true, true).show();
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return mLoadingDialog;
    }

    public void dismissLoadingDialog() {
        // The reference is cleared after dismiss, so calling this twice does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound fields back to null, so callbacks that arrive after destroy
        // must check them for null.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    /**
     * 初始化监听事件
     */
    protected void initListeners() {
    }

    /**
     * 加载视图
     */
    protected abstract int getLayoutId();

    /**
     * Initialize viewes.
     */
    protected void initViews() {
    }

    /**
     * load or refresh the data.
     */
    protected void loadData() {
    }





}
