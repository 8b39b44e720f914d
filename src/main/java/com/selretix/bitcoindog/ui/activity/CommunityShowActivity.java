/*
 * Screen that shows three fixed contact texts and copies each one to the clipboard when its copy
 * button is tapped; the back control closes it.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.util.AppInfoUtils;
import com.selretix.blockdog.R;

public class CommunityShowActivity extends BaseActivity {

    @BindView(R.id.tv_public_wx_content)
    TextView mPublicWxContentTv;
    @BindView(R.id.tv_wx_content)
    TextView mWxContentTv;
    @BindView(R.id.tv_sina_content)
    TextView mSinaContentTv;

    /**
     * Starts this screen from any Context with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CommunityShowActivity.class);
        context.startActivity(starter);
    }



    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_show;
    }


    @Override
    public boolean isWhiteTitle() {
        return true;
    }

    /**
     * Fills the title and the three text views; the copy handlers read these texts back, so they
     * copy whatever is shown here.
     */
    @Override
    protected void loadData() {
        setToolbarTitle(mContext.getString(R.string.community_toolbar_title));
        mPublicWxContentTv.setText("示例新闻");
        mWxContentTv.setText("examplehandle");
        mSinaContentTv.setText("examplehandle");
    }

    /**
     * Each copy button copies its matching text view's content with surrounding whitespace
     * trimmed; ids not listed in the switch are ignored.
     */
    @OnClick({R.id.ly_left, R.id.tv_public_wx_copy, R.id.tv_wx_copy, R.id.tv_sina_copy})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_left:
                finish();
                break;
            case R.id.tv_public_wx_copy:
                AppInfoUtils.copyToClipboard(this, mPublicWxContentTv.getText().toString().trim());
                break;
            case R.id.tv_wx_copy:
                AppInfoUtils.copyToClipboard(this, mWxContentTv.getText().toString().trim());
                break;
            case R.id.tv_sina_copy:
                AppInfoUtils.copyToClipboard(this, mSinaContentTv.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initListeners() {
    }

}
