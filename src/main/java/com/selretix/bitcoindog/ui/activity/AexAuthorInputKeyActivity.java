/*
 * Lets the user type an access key and a secret for the exchange platform in the
 * TransPlatAuthorBean passed under "_info", then starts authorization with them. onCreate reads
 * the bean and builds one TransAuthPresenter from its platName and the bean. submitKeys later
 * hands the trimmed keys to that presenter. initViews fills the tip texts, and onPostCreate sets
 * the toolbar title from platNameZh.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.control.helper.impl.TransAuthPresenter;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.KeyboardUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.readmoreview.DrawableSpan;
import com.selretix.blockdog.R;

public class AexAuthorInputKeyActivity extends BaseActivity {

    public static void start(Context context, TransPlatAuthorBean bean) {
        final Intent intent = new Intent();
        intent.setClass(context, AexAuthorInputKeyActivity.class);
        intent.putExtra("_info", bean);
        context.startActivity(intent);
    }

    @BindView(R.id.edit_key)
    EditText mEditInputKey;
    @BindView(R.id.edit_secretkey)
    EditText mEditSecretKey;
    @BindView(R.id.tv_author)
    TextView mAuthortView;
    @BindView(R.id.tv_author_safe)
    TextView mTvSafeTipView;
    @BindView(R.id.tv_author_tip)
    TextView mTvAuthorTip;

    TransPlatAuthorBean info;

    private TransAuthPresenter authorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        info = intent.getParcelableExtra("_info");
        // The presenter is created once per screen and reused for every submit, so repeated taps
        // go through the same instance.
        authorHelper = new TransAuthPresenter(this, info.platName, info);
     }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String toolbarTitle = String.format(mContext.getString(R.string.msg_aex_author_title),info.platNameZh );
        setToolbarTitle(toolbarTitle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvAuthorTip.setText(buildTipText());
        String tipMsg = mContext.getString(R.string.msg_author_doubt);
        // The span starts just past the first colon, or at 0 when the text has no colon, because
        // indexOf then returns -1.
        int point = tipMsg.indexOf(":") + 1;
        mTvSafeTipView.setText(SpanUtils.colorizeRange(mContext, tipMsg, 12, R.color.main_yellow, point, tipMsg.length()));
        // The safety tip is filled but hidden, and while it is GONE it takes no space in the
        // layout.
        mTvSafeTipView.setVisibility(View.GONE);
    }

    /**
     * Builds the key-safety tip with a warning icon. The drawable is sized to a 14dp square
     * converted to pixels, and a DrawableSpan covering characters 0 to 1 attaches it to the first
     * character. The string must have at least one character, or setSpan fails on that range.
     */
    CharSequence buildTipText() {
        String tipMsg = mContext.getString(R.string.msg_author_key_safe_tip);
        SpannableStringBuilder tipBuidler = new SpannableStringBuilder(tipMsg, 0, tipMsg.length());

        Drawable drawable = getResources().getDrawable(R.drawable.ic_waring);
        drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 14.0F), DensityUtil.dp2px(mContext, 14.0F));
        tipBuidler.setSpan(new DrawableSpan(drawable), 0, 1, 1);
        return tipBuidler;
    }

    @OnClick({ R.id.tv_author, R.id.tv_author_safe, R.id.tv_author_help, R.id.tv_author_reg})
    void OnClick(View view) {
        // Clicks on tv_author_safe arrive here too but have no case, so they do nothing.
        switch (view.getId()) {
            case R.id.tv_author: {
                submitKeys();
                break;
            }
            case R.id.tv_author_reg: {
                // regUrl is opened exactly as stored in the bean.
                KeyboardUtils.openUrl(mContext, info.regUrl);
                break;
            }
            case R.id.tv_author_help: {
                ChangeHelperActivity.start(mContext);
                break;
            }
        }
    }

    /**
     * Checks the access key first and then the secret, each after trimming, so a value of only
     * spaces counts as empty. On the first empty one it shows that field's toast and returns
     * without touching the presenter.
     */
    void submitKeys() {
        final String accessKey = mEditInputKey.getText().toString().trim();
        if (TextUtils.isEmpty(accessKey)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.msg_accesskey_is_not_null));
            return;
        }

        final String secret = mEditSecretKey.getText().toString().trim();
        if (TextUtils.isEmpty(secret)) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.msg_secretkey_is_not_null));
            return;
        }

        // 开始授权
        authorHelper.setCredentials(accessKey, secret);
        authorHelper.authorize();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_aex_author_input_key;
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }
}
