/*
 * Base activity that replaces the action bar with a custom toolbar layout. onCreate applies the
 * locale and stores the context. onPostCreate inflates the custom view into the toolbar and wires
 * the back area, the title and an optional right button. Subclasses set the right button through
 * setRightButton before onPostCreate, and can override isWhiteTitle, isTitleHidden, onBackClick
 * and onRightClick. The hardware back key and the toolbar back area both go to onBackClick. Resume
 * and pause are reported to Umeng analytics.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.LocaleUtils;
import com.selretix.blockdog.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActionBarActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so it is null before that point.
     */
    public Context mContext;

    private TextView mTitleView;
    private Toolbar mToolbar;
    private String mRightText;
    private ImageView mRightIcon;
    private TextView mRightTextView;
    protected View mRightLayout;
    private boolean mShowRight = false;
    /**
     * -1 means no right icon was requested.
     */
    private int mRightIconRes = -1;
    private boolean mTitleHidden = false;
    private int mRightColor = -1;
    private int mCustomLayoutId;//自定义标题栏布局,默认R.layout.custom_toolbar_view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before subclasses call setContentView, so the layout inflates with
        // that locale.
        LocaleUtils.applyLocale(this);
        mContext = this;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initToolbar();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // The content view, set in BaseActivity.onCreate, must contain R.id.toolbar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // A custom layout id is used only when it is greater than 0; otherwise custom_toolbar_view
        // is used. The chosen layout must contain ly_left, iv_back, tv_title, ly_right, tv_right
        // and iv_right.
        View customLayoutView = View.inflate(mContext, mCustomLayoutId > 0 ? mCustomLayoutId : R.layout.custom_toolbar_view, null);
        // Showing only the custom view hides the default title and home button.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(customLayoutView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        //给自定义标题栏的左侧布局添加点击事件
        customLayoutView.findViewById(R.id.ly_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        //左侧返回按钮
        ImageView leftIcon = (ImageView) customLayoutView.findViewById(R.id.iv_back);
        leftIcon.setVisibility(View.VISIBLE);
        //中间标题
        mTitleView = (TextView) customLayoutView.findViewById(R.id.tv_title);
        // Starts from the activity's label. Subclasses replace it later through setToolbarTitle.
        mTitleView.setText(getTitle());
        //标题和左侧返回键的颜色
        if (isWhiteTitle()) {
            mTitleView.setTextColor(Color.WHITE);
            leftIcon.setImageResource(R.mipmap.ic_white_back);
        } else {
            mTitleView.setTextColor(Color.BLACK);
            leftIcon.setImageResource(R.drawable.icon_back);
        }
        if (isTitleHidden()) {
            mTitleView.setVisibility(View.GONE);
        }


        //右侧文本
        View rightLayoutTmp = customLayoutView.findViewById(R.id.ly_right);
        TextView tvRight = (TextView) customLayoutView.findViewById(R.id.tv_right);
        // Defaults the right text to the send label, made visible but not clickable. The
        // mShowRight branch below then decides whether the right area is shown at all.
        tvRight.setText(R.string.suggest_toolbar_send);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setClickable(false);
        rightLayoutTmp.setVisibility(View.VISIBLE);

        //给自定义标题栏的右侧布局添加点击事件
        mRightLayout = customLayoutView.findViewById(R.id.ly_right);

        mRightIcon = (ImageView) customLayoutView.findViewById(R.id.iv_right);
        mRightTextView = (TextView) customLayoutView.findViewById(R.id.tv_right);

        // mShowRight is read only here, so setRightButton takes effect only if it is called before
        // onPostCreate.
        if (mShowRight) {
            mRightLayout.setVisibility(View.VISIBLE);

            if (mRightIconRes != -1) {
                mRightIcon.setImageResource(mRightIconRes);
                mRightIcon.setVisibility(View.VISIBLE);
            }
            if (!com.b.a.a.a_2.a(mRightText)) {
                mRightTextView.setVisibility(View.VISIBLE);
                mRightTextView.setText(mRightText);
            }
            mRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick();
                }
            });
        } else {
            mRightLayout.setVisibility(View.GONE);
            // When the right area is hidden, the title gets a 16dp right margin. The cast requires
            // the title's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutPs = (RelativeLayout.LayoutParams) (mTitleView.getLayoutParams());
            layoutPs.rightMargin = DensityUtil.dp2px(mContext, 16.0F);
        }
    }

    /**
     * 设置toolbar的title
     *
     * @param title toolbar的设置的title
     */
    public void setToolbarTitle(CharSequence title) {
        // Throws NullPointerException if called before onPostCreate, because mTitleView is
        // assigned in initToolbar.
        mTitleView.setText(title);
    }

    /**
     * 设置Toolbar颜色
     * @param colorId 颜色ID
     */
    public void setToolbarColor(int colorId) {
        mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
    }


    /**
     * toolbar的标题
     */
    public TextView getTitleView() {
        return mTitleView;
    }


    /**
     * Only stores the settings; initToolbar applies them, so a later call does not change a
     * toolbar that is already built.
     */
    public void setRightButton(boolean show, int iconId, String txt) {
        mShowRight = show;
        mRightIconRes = iconId;
        mRightText = txt;
    }

    /**
     * 设置右边的文本(必须setRightButton显示右侧按钮后,才能生效)
     */
    public void setRightText(CharSequence text) {
        if (mShowRight) {
            mRightTextView.setText(text);
        }
    }

    /**
     * 设置右边的文本颜色(必须setRightButton显示右侧按钮后,才能生效)
     */
    public void setRightTextColor(int color) {
        if (mShowRight) {
            mRightTextView.setTextColor(color);
        }
    }

    /**
     * 设置右侧的图片(必须setRightButton显示右侧按钮后,才能生效)
     */
    public void setRightIcon(int resId) {
        if (mShowRight) {
            mRightIcon.setImageResource(resId);
        }
    }

    /**
     * 点击返回键(toolbar左边返回键)
     */
    public void onBackClick() {
        finish();
    }

    /**
     * 响应右侧的事件
     */
    public void onRightClick() {

    }

    /**
     * 监听手机按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackClick, which finishes by default. Returning
        // true skips the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so that the analytics session covers only the time the page is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 默认显示黑色标题和黑色back按钮
     */
    @Deprecated
    public boolean isWhiteTitle() {
        // Read once in initToolbar. Returning true gives white title text and the white back icon.
        return false;
    }

    public boolean isTitleHidden() {
        // When true, initToolbar hides the title view.
        return false;
    }

}
