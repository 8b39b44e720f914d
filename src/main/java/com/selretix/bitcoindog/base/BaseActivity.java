/*
 * Base screen that sets the locale, inflates the subclass layout, looks up optional toolbar views,
 * and then calls the subclass hooks in a fixed order once creation completes. It shares the
 * CoinDataManager singleton with every screen, shows at most one loading dialog at a time, and
 * reports resume and pause to analytics. The manager's observers are cleared only when the last
 * screen is destroyed.
 */
package com.selretix.bitcoindog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.util.LocaleUtils;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;
import com.selretix.blockdog.R;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity {

    protected RelativeLayout toolbar;
    protected TextView titleView;
    protected TextView leftView;
    protected ImageView backView;
    protected TextView rightView;
    protected ImageView rightIconView;
    protected CoinDataManager controller;
    protected MaterialDialog loadingDialog;

    /**
     * Layout resource id inflated in onCreate.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout is inflated with the chosen locale's
        // resources.
        LocaleUtils.applyLocale(this);
        setContentView(getLayoutId());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // findViews runs before ButterKnife.bind and the hooks, so subclasses can use the toolbar
        // fields in any of them.
        findViews();
        ButterKnife.bind(this);
        // initViews runs before initController, so controller is still null there.
        initViews();
        // The controller is assigned before initData and later hooks, which may use it.
        initController();
        initData();
        initListeners();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Dismissed on pause so a loading dialog does not stay attached to a screen the user has
        // left.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy comes first because it fires the application's destroyed callback, which
        // lowers App.liveScreens; only then can the count reach 0 for the last screen.
        super.onDestroy();
        // The last screen clears observers on the shared CoinDataManager instance, as any live
        // screen may wait on them; controller is null when onPostCreate never ran.
        if (App.liveScreens == 0 && controller != null) {
            controller.clearObservers();
        }
    }

    private void initController() {
        controller= CoinDataManager.getInstance();
    }

    /**
     * 实例化View
     */
    private void findViews() {
        // findViewById gives null for ids missing from the subclass layout, which is why the
        // setters below check for null.
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftView = (TextView) findViewById(R.id.tv_left);
        backView = (ImageView) findViewById(R.id.iv_back);
        rightView = (TextView) findViewById(R.id.tv_right);
        rightIconView = (ImageView) findViewById(R.id.iv_right);
    }

    /**
     * 初始化View
     */
    protected void initViews() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 初始化事件监听
     */
    protected void initListeners() {

    }

    /**
     * 事件处理
     */
    protected void initEvents() {
    }

    /**
     * title
     */
    public void setTitle2(int resId, int size, int color) {
        // size goes to setTextSize, which takes scaled pixels, and color is a color resource id
        // resolved through getResources.
        if (titleView != null) {
            titleView.setText(resId);
            titleView.setTextSize(size);
            titleView.setTextColor(getResources().getColor(color));
        }
    }
    /**
     *  title
     */
    public void setTitle3(String text, int size, int color) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setTextSize(size);
            titleView.setTextColor(getResources().getColor(color));
        }
    }
    /**
     * left icon text
     */
    public void setLeftView(String content, int size, int color, boolean isBack, int resId) {
        if (rightView != null) {
            backView.setVisibility(isBack ? View.VISIBLE : View.GONE);
            backView.setImageResource(resId);
            leftView.setVisibility(View.VISIBLE);
            leftView.setText(content);
            leftView.setTextSize(size);
            leftView.setTextColor(getResources().getColor(color));
        }
    }
    /**
     * right text
     */
    public void setRightText(int resId, int size, int color) {
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(resId);
            rightView.setText(resId);
            rightView.setTextSize(size);
            rightView.setTextColor(getResources().getColor(color));
        }
    }
    /**
     * right icon
     */
    public void setRightIcon(int resId) {
        if (rightIconView != null) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageResource(resId);
        }
    }
    /**
     * 加载中对话框
     */
    public Dialog showLoading(String message, boolean isCancelOutside, boolean isCancel){

        // Dismisses any previous loadingDialog before replacing it.
        dismissLoading();
        // The built dialog is shown at once and kept, so onPause and the next showLoading can
        // dismiss it.
        loadingDialog = MaterialDialogFactory.buildDialog(this, message, true, true).show();
        loadingDialog.setCancelable(isCancelOutside);
        loadingDialog.setCanceledOnTouchOutside(isCancel);

        return  loadingDialog;
    }
    /**
     * 取消加载中对话框
     */
    public void dismissLoading(){
        // Clearing the field makes repeated calls harmless and lets showLoading replace the
        // dialog.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen; the item still goes to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
