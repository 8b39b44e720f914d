/*
 * Fetches order-book depth for one base/target pair and passes it to a ModelView wrapped in
 * DepthMessage objects. fetchDepth loads the list data and fetchPicDepth the chart data, each
 * sorting the buy and sell sides with DepthComparator. requestData and refreshData both cancel
 * pending requests first and then start both fetches. Only fetchDepth's result differs between
 * them: it goes to showData on the first load and to showModel on a refresh. Each subscription is
 * collected in disposables so that cancelRequest can stop all of them.
 */
package com.selretix.bitcoindog.control.helper.impl.detail;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.sort.DepthComparator;
import com.selretix.bitcoindog.util.SchedulerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DepthHelper extends AutoRefreshBase {
    /**
     * Latest list depth, replaced on each successful fetchDepth.
     */
    DepthBean depth;
    /**
     * Latest chart depth, which is null when DepthBean.parsePic yields null.
     */
    DepthBean picDepth;
    private ModelView view;

    private String base, target;

    /**
     * Subscriptions started since the last cancelRequest.
     */
    List<Disposable> disposables = new ArrayList<>(2);

    public DepthHelper(Context context, ModelView view, String base, String target) {
        super(context);
        this.view = view;
        this.base = base;
        this.target = target;
    }

    /**
     * Requests already issued are not redirected; the new pair is used from the next fetch.
     */
    public void updateParams(String base, String target) {
        onStop();
        this.base = base;
        this.target = target;
    }

    @Override
    public void requestData() {
        // Cancelling first keeps two rounds of requests from writing depth and picDepth out of
        // order.
        cancelRequest();

        fetchDepth(false);
            fetchPicDepth();
    }


    void fetchDepth(final boolean refresh) {
        // Passes 10 as the third argument along with the pair.
        Disposable disposable = RetrofitClient.getInstance().getApiService().getDepth(base, target, 10)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(false) {
                    @Override
                    public void onSucc(Object o) {
                        parseDepth((String) o);
                    }

                    public void parseDepth(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            depth = DepthBean.parse(object);

                            // showLoading(true) is called only after parsing succeeds; a JSON
                            // error calls showLoading(false) instead.
                            view.showLoading(true);
                            Collections.sort(depth.buyData, new DepthComparator());
                            Collections.sort(depth.sellData, new DepthComparator());
                            // a refresh updates the shown model, the first load shows the data
                            if (refresh) {
                                view.showModel(DepthMessage.create(1,depth));
                            }else {
                                view.showData(DepthMessage.create(1,depth));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.showLoading(false);

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(getTAG(), "tree error:" + msg);
                        view.showLoading(false);
                    }
                });

        disposables.add(disposable);
    }

    void fetchPicDepth() {
        Disposable disposable = RetrofitClient.getInstance().getApiService().getDepthPicData(base, target)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber() {

                    @Override
                    public void onSucc(Object o) {
                        parsePicDepth((String) o);
                    }

                    public void parsePicDepth(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            picDepth = DepthBean.parsePic(object);
                            // The chart message is sent even when picDepth is null, so the view
                            // receives a null obj in that case.
                            if (picDepth != null) {
                                Collections.sort(picDepth.buyData, new DepthComparator());
                                Collections.sort(picDepth.sellData, new DepthComparator());
                            }

                            view.showData(DepthMessage.create(2,picDepth));

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Chart errors are only logged, and the view's loading state is left
                        // unchanged.
                        Log.e("TAG", "tree getDeepPicData error: " + msg);
                    }
                });
        disposables.add(disposable);

    }


    @Override
    public void cancelRequest() {
        super.cancelRequest();

        // Already disposed entries are skipped, and the list is cleared afterwards so it holds
        // only the next round.
        for (Disposable disposable : disposables) {
            if(disposable!=null && !disposable.isDisposed()){
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    public DepthBean getPicDepth() {
        return picDepth;
    }

    /**
     * Result passed to the view; what is 1 for the depth list and 2 for the depth chart data.
     */
    public static class DepthMessage{
        public int what;
        public Object obj;

        public static DepthMessage create(int what,Object obj){
            DepthMessage message = new DepthMessage();
            message.what = what;
            message.obj = obj;
            return  message;
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        cancelRequest();

        // Passing true routes the list result to showModel.
        fetchDepth(true);
        fetchPicDepth();
    }
}
