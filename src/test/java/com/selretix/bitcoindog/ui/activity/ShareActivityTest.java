package com.selretix.bitcoindog.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selretix.bitcoindog.control.WeChatShare;
import com.selretix.bitcoindog.util.BitmapUtils;
import com.selretix.bitcoindog.util.StorageHelper;
import com.selretix.blockdog.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the detail screen's screenshot reaches the WeChat OpenSDK's send call. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void wechatButtonHandsTheScreenshotToTheSdk() throws Exception {
        // what DetailsActivity writes before it starts the share screen
        String dir = StorageHelper.getInstance().getBlockDogDir();
        new File(dir).mkdirs();
        BitmapUtils.saveAsJpeg(Bitmap.createBitmap(40, 120, Bitmap.Config.ARGB_8888), new File(dir, "mScrollView.jpg"));
        BitmapUtils.saveAsJpeg(Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888), new File(dir, "shotActivity.jpg"));

        // WeChat can't run here: the SDK's api records the request it is handed
        final BaseReq[] sent = {null};
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent[0] = (BaseReq) args[0];
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
        Field field = WeChatShare.class.getDeclaredField("api");
        field.setAccessible(true);
        field.set(WeChatShare.getInstance(), api);

        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.start(details);
        Intent intent = shadowOf(details).getNextStartedActivity();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_share_wechat).performClick();

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent[0];
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(new File(dir, "mScrollView.jpg").getAbsolutePath(), ((WXImageObject) req.message.mediaObject).imagePath);
        assertTrue(activity.isFinishing());
    }
}
