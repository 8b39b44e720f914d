/*
 * Shows search results that carry a HintBean and lets the user follow or unfollow a trading pair
 * from the row's status area. A click reads the bean's isFollow flag and calls follow or unfollow.
 * Each of these sends the user to login when there is no account, shows a loading dialog, and
 * posts a JSON body with the current account's access token. On the reply, the handler updates the
 * row icon, the bean flag and the per-user CoinDatabase follow list, then notifies CoinDataManager
 * listeners. Both paths share the loadingDialog field, so only the most recently shown dialog
 * stays reachable for dismissal.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.exception.ToastableException;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.ui.payload.Pin;
import com.selretix.bitcoindog.servers.SyncServer;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;
import com.selretix.blockdog.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinFollowAdapter extends a_2<Pin, c_2> {

    private Context context;
    /**
     * Holds the last dialog returned by showLoading; dismissLoading checks it for null and
     * visibility, so calling it before any load or twice in a row does nothing.
     */
    private Dialog loadingDialog;

    public CoinFollowAdapter(Context context, List<Pin> data) {
        super(data);
        this.context = context;
        // Key 2 is the same value the bind switch below handles.
        d(2, R.layout.item_seach_content);
    }

    @Override
    protected void a(c_2 holder, Pin item) {
        // Only value 2 is handled; rows with any other value of holder.i() get nothing from this
        // method.
        switch (holder.i()) {
            case 2:
                // The payload is cast to HintBean, so every Pin reaching this branch must carry
                // one, or a ClassCastException is thrown.
                final HintBean bean = (HintBean) item.getPayload();
                holder.a(R.id.tv_coin_name, bean.getBase());
                holder.a(R.id.tv_target, bean.getTarget());
                // Name and market are joined with ", ". A name for which com.b.a.a.a_2.a returns
                // true shows as "--", and a market name for which it returns true falls back to
                // getMarket(). For example, name "Bitcoin" with market name "M" gives "Bitcoin,
                // M".
                holder.a(R.id.tv_plat, (com.b.a.a.a_2.a(bean.getName()) ? "--" : bean.getName()) + ", " + (com.b.a.a.a_2.a(bean.getMarketName()) ? bean.getMarket() : bean.getMarketName()));

                final ImageView imgStatus = (ImageView) holder.c(R.id.img_self_status);
                // The icon mirrors isFollow at bind time; follow and unfollow change both this
                // image and the flag after a reply, so binding again shows the same state.
                imgStatus.setImageResource(bean.isFollow ? R.drawable.icon_cancle_follow : R.drawable.icon_follow);
                View view = holder.c(R.id.lin_self_status);
                // Setting a listener replaces any earlier one on this view, so the view always
                // acts on the bean from its latest bind.
                view.setOnClickListener(v -> onFollowClick(bean,imgStatus, v));
                break;
        }
    }

    private void onFollowClick(HintBean bean, ImageView imgStatus, View v) {
        // The choice depends on the in-memory flag, not the database, so it relies on the last
        // reply having updated hint.isFollow.
        if(bean.isFollow) {
            unfollow(bean, imgStatus);
        }else{
            follow(bean, imgStatus);
        }
    }

    /**
     * Showing again while a dialog is visible overwrites the reference, and the earlier dialog
     * then has no handle here.
     */
    private void showLoading() {
        loadingDialog = MaterialDialogFactory.buildDialog(context, context.getString(R.string.loading), true, true).show();
    }

    void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Without an account, this opens login and returns before any dialog or request. Otherwise it
     * sends a one-element JSON array, for example
     * [{"market":"m","base":"BTC","target":"USDT","symbol":"s"}], to addFollowCoins.
     */
    void follow(final HintBean hint, final ImageView imgStatus) {
        if(!CoinDataManager.getInstance().hasAccount()) {
            LoginActivity.start(context);
            return;
        }
        showLoading();
        // If building the JSON throws, content keeps its initial value, and the request below is
        // still sent with it.
        String content="";
        try {
            JSONObject object=new JSONObject();
            object.put("market", hint.getMarket());
            object.put("base", hint.getBase());
            object.put("target", hint.getTarget());
            object.put("symbol", hint.getSymbol());

            JSONArray list=new JSONArray();
            list.put(object);
            content = list.toString();


        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
        RetrofitClient.getInstance().getApiService()
                .addFollowCoins(CoinDataManager.getInstance().getCurrentAccount().getAccessToken(), body)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onSucc(Object bean) {
                        // The untyped reply is treated as the complete follow list and passed on.
                        onFollowSuccess((List<CoinFollowBean>) bean);
                    }

                    public void onFollowSuccess(List<CoinFollowBean> list) {
                        imgStatus.setImageResource(R.drawable.icon_cancle_follow);
                        hint.isFollow = true;
                        // Each returned coin is marked followed before saving, so every stored row
                        // carries the flag.
                        for (CoinFollowBean coin : list) {
                            coin.setFollow(true);
                        }
                        try {
                            // Clearing and then saving replaces the user's stored follows with the
                            // server list instead of appending one pair. A ToastableException from
                            // either call is only printed, and listeners are still notified below.
                            CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                            CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).saveFollows(list);
                        } catch (ToastableException e) {
                            e.printStackTrace();
                        }
                        // Listeners are notified after the database write so they see the new
                        // list; the dialog closes last.
                        CoinDataManager.getInstance().notifyListenersUpdated();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure, the icon and flag stay unchanged, and SyncServer is started
                        // before the dialog closes.
                        SyncServer.start(context);
                        dismissLoading();
                    }
                });
    }


    /**
     * Works like follow, but posts a single JSON object with only market, base and target, for
     * example {"market":"m","base":"BTC","target":"USDT"}, to deleteFollowCoin.
     */
    void unfollow(final HintBean hint, final ImageView imgStatus) {
        if(!CoinDataManager.getInstance().hasAccount()) {
            LoginActivity.start(context);
            return;
        }
        showLoading();
        String content = "";
        try {
            JSONObject object = new JSONObject();
            object.put("market", hint.getMarket());
            object.put("base", hint.getBase());
            object.put("target", hint.getTarget());
            content = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
        Log.e("TAG","tree shanchu caozws ======");
        RetrofitClient.getInstance().getApiService()
                .deleteFollowCoin(CoinDataManager.getInstance().getCurrentAccount().getAccessToken(), body)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onSucc(Object bean) {
                        onUnfollowSuccess((List<CoinFollowBean>) bean);
                    }

                    public void onUnfollowSuccess(List<CoinFollowBean> list) {
                        imgStatus.setImageResource(R.drawable.icon_follow);
                        hint.isFollow = false;
                        // A null reply clears the stored follows entirely; a list replaces them.
                        if (list != null) {
                            for (CoinFollowBean coin : list) {
                                coin.setFollow(true);
                            }
                            try {
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).saveFollows(list);
                            } catch (ToastableException e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                            } catch (ToastableException e) {
                                e.printStackTrace();
                            }
                        }
                        CoinDataManager.getInstance().notifyListenersUpdated();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.e("TAG","tree onError:"+message);
                        // Error code 1000 is handled as a completed unfollow: local follows are
                        // cleared, listeners are notified and the row switches to unfollowed. Any
                        // other code leaves the storage and the row as they were.
                        if (code == 1000) {
                            try {
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                            } catch (ToastableException e) {
                                e.printStackTrace();
                            }
                            CoinDataManager.getInstance().notifyListenersUpdated();
                            imgStatus.setImageResource(R.drawable.icon_follow);
                            hint.isFollow = false;
                        }

                        // The dialog closes for every error code.
                        dismissLoading();
                    }
                });
    }
}
