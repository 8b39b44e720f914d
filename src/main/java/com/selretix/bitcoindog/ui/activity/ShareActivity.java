/*
 * Shows the saved share image over a blurred copy of the screen image and sends the share image to
 * WeChat. Both images are read from StorageHelper's directory in initViews. The two share buttons
 * pass a WeChat scene to share, which hands sharePath to WeChatShare and closes the screen.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.control.WeChatShare;
import com.selretix.bitcoindog.util.BlurUtils;
import com.selretix.bitcoindog.util.StorageHelper;
import com.selretix.blockdog.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;

/**
 * 分享详情页截图到微信。调用方先把长图 mScrollView.jpg 和当前屏幕 shotActivity.jpg
 * 写进 StorageHelper 的目录，再（可在后台线程）调用 start。
 */
public class ShareActivity extends BaseActivity {

    /**
     * These file names must match the names callers write into StorageHelper's directory before
     * start.
     */
    static final String SHARE_FILE = "mScrollView.jpg";
    static final String SCREEN_FILE = "shotActivity.jpg";

    /**
     * Set in initViews and read later by share, so the image shown and the image sent are the same
     * file.
     */
    private String sharePath;

    /**
     * Only startActivity is called, which is safe from the callers' background thread.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initViews() {
        String dir = StorageHelper.getInstance().getBlockDogDir();
        sharePath = new File(dir, SHARE_FILE).getAbsolutePath();
        ImageView bgView = (ImageView) findViewById(R.id.iv_bg);
        // the screen behind, blurred and darkened like ShareDialog does
        bgView.setImageBitmap(BitmapFactory.decodeFile(new File(dir, SCREEN_FILE).getAbsolutePath()));
        // blur reads the bitmap that was just set, and it leaves the view unchanged if decodeFile
        // produced no bitmap.
        BlurUtils.blur(this, bgView, 25.0f, 0x77000000);
        ((ImageView) findViewById(R.id.iv_share)).setImageBitmap(BitmapFactory.decodeFile(sharePath));
    }

    @Override
    protected void initListeners() {
        // Both buttons share the same image; only the WeChat scene constant differs.
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    private void share(int scene) {
        WeChatShare.getInstance().shareImage(sharePath, scene);
        // The screen closes right after the image is handed to WeChatShare, whatever the result.
        finish();
    }
}
