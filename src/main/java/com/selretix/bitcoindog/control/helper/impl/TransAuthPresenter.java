/*
 * Sends a user's exchange API credentials to the server to authorize trading on a platform.
 * authorize joins apiKey, secretKey and the device id with "##", encrypts the string with
 * CryptoUtil, and posts it as a text/plain body with the platform and the current user name.
 * Either way it shows a toast, dismisses the progress dialog and finishes the activity; only a
 * "true" response posts ACTION_AUTHOR_SUCCESS with authorBean. setCredentials must be called
 * before authorize.
 */
package com.selretix.bitcoindog.control.helper.impl;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.event.EventBus;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.KeyboardUtils;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.util.crypto.CryptoUtil;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;
import com.selretix.blockdog.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TransAuthPresenter {

    private String platform;
    private Activity activity;

    private String apiKey;
    private String secretKey;
    TransPlatAuthorBean authorBean;
    Dialog progressDialog;

    public TransAuthPresenter(Activity activity, String platform, TransPlatAuthorBean authorBean) {
        this.activity = activity;
        this.platform = platform;
        this.authorBean = authorBean;
    }

    public void setCredentials(String apiKey,String secretKey){
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public void authorize(){
        // The progress dialog is shown before the key string is built and sent.
        showProgress();
        //无当前账号时uid为空字符
        String uid = CoinDataManager.getInstance().getCurrentAccount()!=null?CoinDataManager.getInstance().getCurrentAccount().getUserName():"";
        //apiKey##secretKey##设备ID
        String keySet2AES = apiKey+"##"+secretKey+"##"+ KeyboardUtils.getDeviceId(activity);
        String aesKeySet = CryptoUtil.getInstance().encrypt(keySet2AES);
        Log.e("TAG", "tree 开始授权");
        // The encrypted string is sent as the raw body, and the same media type is passed as the
        // content-type argument.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"),aesKeySet);
        RetrofitClient.getInstance().getApiService().authorize(platform,uid,"text/plain",body)
                .compose(SchedulerUtils.schedulers())
                .subscribe(new ApiSubscriber(false) {
                    @Override
                    public void onSucc(Object objectBaseBean) {
                        onAuthorResult((String) objectBaseBean);
                    }

                    public void onAuthorResult(String str){
                        //可能返回true false
                        if ("true".equalsIgnoreCase(str)){
                            ToastUtils.showToast(activity,activity.getString(R.string.msg_auhor_success));
                            // Subscribers to this action receive authorBean synchronously, before
                            // the activity finishes.
                            EventBus.getInstance().post(EventActions.ACTION_AUTHOR_SUCCESS,authorBean);
                        }else{
                           ToastUtils.showToast(activity,activity.getString(R.string.msg_auhor_faild));

                        }
                        Log.e("TAG","tree author str====>:"+str);
                        dismissProgress();
                        // The activity finishes after both success and failure responses.
                        activity.finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e("TAG","tree ===> onError:"+msg);
                        dismissProgress();
                        ToastUtils.showToast(activity,activity.getString(R.string.msg_auhor_faild));
                        activity.finish();
                    }
                });
    }

    void showProgress(){
        // Any dialog still showing from an earlier call is dismissed, so only one is on screen.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = MaterialDialogFactory.buildDialog(activity,activity.getString(R.string.msg_author_ongoing),true,true).build();
        // Cancelling only closes the dialog; the request keeps running and still finishes the
        // activity when it completes.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
    }

    void  dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * The string is parsed as JSON directly; a missing apiKey or secretKey, or text that is not
     * JSON, throws JSONException, and any platform other than binance returns null.
     */
    public String[] parseKeys(String keysBase64Str) throws JSONException{
        if ("binance".equalsIgnoreCase(platform)){
            JSONObject jsonObject = new JSONObject(keysBase64Str);
            String apiKey = jsonObject.getString("apiKey");
            String secretKey = jsonObject.getString("secretKey");
            return new String[]{apiKey,secretKey};
        }
        return null;
    }




}
