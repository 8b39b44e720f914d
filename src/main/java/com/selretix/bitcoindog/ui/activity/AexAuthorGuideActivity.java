/*
 * Guides the user through authorizing the exchange platform described by the TransPlatAuthorBean
 * passed in the intent. onCreate reads the bean, which then drives the toolbar title, a warning
 * naming the platform and the host of its registration URL, and the click targets: manual key
 * entry, registration page, QR scan and help. The screen subscribes to the author-success action
 * and finishes itself when that event arrives.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.b.a.a.a_2;
import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.util.KeyboardUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.blockdog.R;
import com.zxing.CaptureActivity;

public class AexAuthorGuideActivity extends BaseObserverActivity {

    /**
     * The bean travels as a Parcelable extra under "_info", the same key onCreate reads back.
     */
    public static void start(Context context, TransPlatAuthorBean bean) {
        final Intent intent = new Intent();
        intent.setClass(context, AexAuthorGuideActivity.class);
        intent.putExtra("_info", bean);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_author_safe)
    TextView mAuthorSafaView;
    @BindView(R.id.tv_author_waring)
    TextView mAuthorWaringView;

    TransPlatAuthorBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        info = intent.getParcelableExtra("_info");
    }

    @Override
    protected void loadData() {
        super.loadData();
        String tipMsg = mContext.getString(R.string.msg_author_doubt);
        // point is the index just past the first colon. For "Tip: x" the colon is at 3, so the
        // range passed to colorizeRange runs from 4 to the end. With no colon, indexOf gives -1,
        // so point is 0 and the range covers the whole text.
        int point = tipMsg.indexOf(":") + 1;
        mAuthorSafaView.setText(SpanUtils.colorizeRange(mContext, tipMsg, 12, R.color.main_yellow, point, tipMsg.length()));
        mAuthorSafaView.setVisibility(View.GONE);

        String host = extractHost(info.regUrl);
        String waringMsg = String.format(mContext.getString(R.string.msg_author_waring), info.platNameZh, host);
        mAuthorWaringView.setText(waringMsg);
    }


    String extractHost(String regUrl) {
        if (!a_2.a(regUrl)) {
            String content = regUrl.substring(regUrl.indexOf("//") + 2);
            int index = content.indexOf("/");
            // a URL without a path has no slash after the host
            return index < 0 ? content : content.substring(0, index);
        } else {
            return "";
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, after onCreate has read info, so platNameZh is available for the
        // title.
        String toolbarTitle = String.format(mContext.getString(R.string.msg_aex_author_title),info.platNameZh );
        setToolbarTitle((CharSequence) toolbarTitle);
    }

    @OnClick({R.id.tv_input_hand_key, R.id.tv_author_help, R.id.tv_author_reg, R.id.tv_sacn_qrcode_author, R.id.tv_author_safe})
    void OnClick(View view) {
        // A click on tv_author_safe also reaches here but matches no case, so it does nothing.
        switch (view.getId()) {
            case R.id.tv_input_hand_key: {
                AexAuthorInputKeyActivity.start(mContext, info);
                break;
            }
            case R.id.tv_author_reg: {
                // The registration page opens only when a_2.a returns false for regUrl, the same
                // test extractHost uses.
                if (!a_2.a(info.regUrl)) {
                    KeyboardUtils.openUrl(mContext, info.regUrl);
                }
                break;
            }
            case R.id.tv_sacn_qrcode_author: {
                CaptureActivity.start(mContext, info.platName, info.platNameZh, info);
                break;
            }
            case R.id.tv_author_help: {
                ChangeHelperActivity.start(mContext);
                break;
            }
        }
    }

    @Override
    public String[] getEventKeys() {
        return new String[]{EventActions.ACTION_AUTHOR_SUCCESS};
    }

    @Override
    public void onEvent(Object data, String action) {
        // The action is compared ignoring case, and any other action leaves the screen open.
        if (EventActions.ACTION_AUTHOR_SUCCESS.equalsIgnoreCase(action)) {
            finish();
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aex_author_guide;
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }
}
