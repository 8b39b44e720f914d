/*
 * Sends a local image to WeChat through the open SDK. getInstance hands out one shared instance.
 * registerApp must run before shareImage, because it creates the api field that shareImage sends
 * through. shareImage builds an image message with thumbnail bytes and posts it to the scene the
 * caller passes.
 */
package com.selretix.bitcoindog.control;

import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.config.AppConstants;
import com.selretix.bitcoindog.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */

public class WeChatShare {

	/**
	 * Stays null until registerApp runs, so calling shareImage first fails with a
	 * NullPointerException.
	 */
	private IWXAPI api;

	private static WeChatShare instance;

	public static WeChatShare getInstance() {
		if (instance == null) {
			synchronized (CoinDataManager.class) {
				if (instance == null) {
					instance = new WeChatShare();
				}
			}
		}
		return instance;
	}

	public void registerApp() {
		api = WXAPIFactory.createWXAPI(App.getContext(), null);
		api.registerApp(AppConstants.appKey);
	}

	// 分享图片
	public void shareImage(String localPath, int temScene) {
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(localPath);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The thumbnail bytes come from the same file, with the screen height in pixels passed
		// along as the second argument.
		msg.thumbData = BitmapUtils.decodeRegionBytes(localPath,
				App.getContext().getResources().getDisplayMetrics().heightPixels);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransaction("img");
		req.message = msg;
		req.scene = temScene;
		api.sendReq(req);
	}

	private String createTransaction(String temStr) {
		// A null prefix gives just the current milliseconds; otherwise the prefix comes first, so
		// "img" becomes "img" followed by the millisecond count.
		return (temStr == null) ? String.valueOf(System.currentTimeMillis()) : temStr + System.currentTimeMillis();
	}

}
