/*
 * Cancels one open order through the API and removes its row from the list adapter once the server
 * reply carries an orderId. A deleting flag drops new requests while one is in flight, and a
 * loading dialog that cannot be cancelled covers the wait. Both the success and error paths clear
 * the flag and close the dialog. setSymbols should be called first, since its two values are sent
 * with each cancel request, and setErrorView lets an emptied list change the error view's state.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.bean.trans.EnSureInfo;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.ui.adapter.order.TransEnsureAdapter;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;
import com.selretix.blockdog.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 取消委托
 */
public class CancelOrderHelper {
   /**
    * The target coin and quote coin of the pair, sent as the first two arguments of cancelOrder.
    */
   private String symbol, quoteCoin;
   Dialog loadingDialog;
   private Context context;
   /**
    * True from the start of a request until its success or error callback runs.
    */
   private boolean deleting = false;
   public CancelOrderHelper(Context context, TransEnsureAdapter orderAdapter) {
      this.context = context;
      this.orderAdapter = orderAdapter;
   }
   TransEnsureAdapter orderAdapter;
   
   public void setSymbols(String symbolNameTargeCoin, String symbolNameBase) {
      this.symbol = symbolNameTargeCoin;
      this.quoteCoin = symbolNameBase;
   }
   
   ErrorView errorView;
   
   public void setErrorView(ErrorView errorView) {
      this.errorView = errorView;
   }
   
   
   /**
    * Returns silently when no account is signed in or a cancel is already running; on success the
    * row at position order in the adapter is removed.
    */
   public void deleteOrder(String orderId, EnSureInfo enSureInfo, int order) {
      if (!CoinDataManager.getInstance().hasAccount()) {
         return;
      }
      String uid = CoinDataManager.getInstance().getCurrentAccount().getUserName();
      if (deleting) return;
      deleting = true;
      showLoading(context.getString(R.string.msg_delete_order_ing));
      RetrofitClient.getInstance()
           .getApiService()
           .cancelOrder(symbol, quoteCoin, orderId, uid)
           .compose(SchedulerUtils.<String>schedulers())
           .subscribeWith(new ApiSubscriber<String>(false) {
              @Override
              public void onSucc(String s) {
                 handleResult(s);
              }
              
              void handleResult(String msg) {
                 Log.e("TAG", "tree delete success:" + msg);
                 deleting = false;
                 dismissLoading();
                 // A reply without a non-null orderId is treated as a refusal and shown word for
                 // word in a toast.
                 if (hasOrderId(msg)) {
                    removeOrder(enSureInfo, order);
                 } else {
                    ToastUtils.showToast(context, msg);
                 }
              }
              
              @Override
              public void onError(int errorCode, String errorMsg) {
                 Log.e("TAG", "tree delete faild:" + errorMsg);
                 ToastUtils.showToast(context, errorMsg);
                 dismissLoading();
                 deleting = false;
               }
           });
      
   }
   
   
   /**
    * Removes by position, so order must still index the same row; an empty list is left as it is.
    */
   public void removeOrder(EnSureInfo deletedInfo, int order) {
      List data = orderAdapter.getData();
      if (data.isEmpty()) return;
      orderAdapter.remove(order);
      // When the last row goes, the error view is switched to state 3.
      if (orderAdapter.getData().isEmpty() && errorView != null) {
         errorView.setState(3);
      }
   }
   
   /**
    * Returns false for text that is not a JSON object, and for objects where orderId is missing or
    * JSON null.
    */
   public boolean hasOrderId(String msg) {
      try {
         JSONObject jsonObject = new JSONObject(msg);
         return !jsonObject.isNull("orderId");
      } catch (JSONException e) {
         e.printStackTrace();
         return false;
      }
   }
   
   void dismissLoading() {
      if (loadingDialog != null && loadingDialog.isShowing())
         loadingDialog.dismiss();
   }
   
   /**
    * The dialog cannot be closed by the back key or an outside touch, so it stays until
    * dismissLoading runs.
    */
   void showLoading(String message) {
      loadingDialog = MaterialDialogFactory.buildDialog(context, message, true, true).show();
      loadingDialog.setCancelable(false);
      loadingDialog.setCanceledOnTouchOutside(false);
   }
}
