/*
 * Shows the about screen. The content text turns whatever sits inside parentheses into links, and
 * tapping any of them opens one fixed website in an external viewer. The left toolbar area closes
 * the screen, and the views come from the Butter Knife binding class for this activity.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.blockdog.R;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class AboutActivity extends BaseActivity {


    /**
     * Launches the screen from any Context; the intent carries no extras.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_content)
    AutoLinkTextView mContentTv;

    @Override
    protected void loadData() {
        setToolbarTitle(mContext.getString(R.string.about_toolbar_title));

        mContentTv.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM);
        mContentTv.setCustomModeColor(ContextCompat.getColor(this, R.color.main_yellow));
        // filter the content between parenthesis
        mContentTv.setCustomRegex("(?<=\\()[^\\)]+");
        // With the regex above, a match must have '(' right before it and ends before the first
        // ')', so in "see (abc) now" only abc becomes a link, without the parentheses.
        mContentTv.setAutoLinkText(getString(R.string.about_content));
    }

    @Override
    protected void initListeners() {
        mContentTv.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                // matchedText is not used, so every linked span opens the same site.
                openWebsite();
            }
        });
    }

    @OnClick(R.id.ly_left)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_left:
                this.finish();
                break;
        }
    }

    private void openWebsite() {
        Uri uri = Uri.parse("https://www.appsite.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }
}
