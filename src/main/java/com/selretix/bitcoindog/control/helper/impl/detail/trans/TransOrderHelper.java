/*
 * Checks an order form and places a limit or market buy or sell order through the API, showing the
 * outcome in a dialog. submitOrder checks the text inputs, stores the parsed numbers in fields and
 * hands off to placeBuy or placeSell. For limit orders those compare the price with the value from
 * setAvailable and may ask for confirmation before doBuy or doSell sends the request. A submitting
 * flag blocks new submissions until validation fails, the dialog is declined or the request ends.
 * setPair should be called first, as symbol and baseCoin go into each request.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;
import com.selretix.blockdog.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托下单
 */
public class TransOrderHelper {
   @Deprecated
   private double balanceLimit;
   
   /**
    * A single dialog slot shared by confirmations and messages, so showing either one dismisses
    * the other if it is up.
    */
   android.support.v7.app.AlertDialog alertDialog;
   
   Dialog loadingDialog;
   private Context context;
   
   private String baseCoin;
   private String symbol;
   
   /**
    * Parsed by submitOrder and read by the place and do methods; market orders set price and
    * stopPrice to 0.
    */
   private double price;
   private double amount;
   private double stopPrice;
   /**
    * Compared against the limit price in placeBuy and placeSell to decide whether a confirmation
    * is needed.
    */
   private double available;
   
   /**
    * Set at the start of submitOrder; validation failures, the dialog's cancel paths and the
    * request callbacks clear it again.
    */
   private boolean submitting = false;
   
   public TransOrderHelper(Context context) {
      this.context = context;
   }
   
   public void setAvailable(double available) {
      this.available = available;
   }
   
   @Deprecated
   public void setBalanceLimit(double balanceLimit) {
      this.balanceLimit = balanceLimit;
   }
   
   public void setPair(String symbol, String baseCoin) {
      this.symbol = symbol;
      this.baseCoin = baseCoin;
   }
   
   /**
    * Type 1 is a limit order that needs both price and amount, and any other type is sent as a
    * market order that needs only amount. Mode 1 buys, and any other value sells.
    */
   public void submitOrder(String price, String amount, String stopPrice, int mode, int type/*1 limit  2 market */) {
      if (submitting) {
         Log.e("TAG", "tree 正在操作");
         return;
      }
      submitting = true;
      // Each rejected input clears submitting before its message is shown, so the user can correct
      // the input and submit again.
      if (type == 1) {
         if (com.b.a.a.a_2.a(price)) {
            submitting = false;
            showMessageRes(R.string.msg_price_is_not_null);
            return;
         }
         if (com.b.a.a.a_2.a(amount)) {
            submitting = false;
            showMessageRes(R.string.msg_number_is_not_null);
            return;
         }
         this.price = Double.parseDouble(price);
         this.amount = Double.parseDouble(amount);
         this.stopPrice = Double.parseDouble(stopPrice);
         if (this.price == 0) {
            submitting = false;
            showMessageRes(R.string.msg_price_is_not_null);
            return;
         }
         if (this.amount == 0) {
            submitting = false;
            showMessageRes(R.string.msg_number_is_not_null);
            return;
         }
      } else {
         if (com.b.a.a.a_2.a(amount)) {
            submitting = false;
            showMessageRes(R.string.msg_number_is_not_null);
            return;
         }
         this.amount = Double.parseDouble(amount);
         if (this.amount == 0) {
            submitting = false;
            showMessageRes(R.string.msg_number_is_not_zero);
            return;
         }
         // Market orders carry no price, so any earlier values are zeroed.
         this.price = 0;
         this.stopPrice = 0;
      }
      if (mode == 1) {
         placeBuy(type);
      } else {
         placeSell(type);
      }
   }
   
   void placeBuy(int type) {
      if (type == 1) {
         // A limit buy priced above available needs confirmation, and the warning text is
         // formatted with the price and the available value.
         if (price > available) {
            String s = String.format(context.getString(R.string.msg_error_buy_option),
                 NumberUtils.toPlainString2(price), NumberUtils.toPlainString2(available));
            // Colours red the text between the first colon and the first comma, then the text
            // between the next colon and comma after that comma. For a formatted string x:1,y:2,
            // the spans cover 1 (indices 2 to 3) and 2 (indices 6 to 7).
            int indexColon = s.indexOf(":");
            int indexNoUnitPrice = s.indexOf(",");
            int offset = indexNoUnitPrice + 1;
            String noFirst = s.substring(offset);
            
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(s);
            spannableStringBuilder.setSpan(
                 new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.red_FF512F)),
                 indexColon + 1, indexNoUnitPrice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            indexColon = noFirst.indexOf(":");
            indexNoUnitPrice = noFirst.indexOf(",");
            spannableStringBuilder.setSpan(
                 new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.red_FF512F)),
                 indexColon + offset + 1, indexNoUnitPrice + offset,
                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showConfirm(spannableStringBuilder, (dialog, which) -> {
               doBuy(type);
            });
         } else {
            doBuy(type);
         }
      } else {
         doBuy(type);
      }
   }
   
   void doBuy(int type) {
      Log.e("TAG", "tree 购买操作");
      // Without an account the flag is cleared and nothing is sent.
      if (!CoinDataManager.getInstance().hasAccount()) {
         submitting = false;
         return;
      }
      showLoading(context.getString(R.string.msg_option_ing));
      String uid = CoinDataManager.getInstance().getCurrentAccount().getUserName();
      // Market orders send MARKET, an empty time-in-force and price 0, while limit orders send
      // LIMIT, GTC and the stored price.
      String optionType = type == 2 ? "MARKET" : "LIMIT";
      String timeInForce = type == 2 ? "" : "GTC";
      double priceOption = type == 2 ? 0 : price;
      RetrofitClient.getInstance()
           .getApiService()
           .placeOrder(symbol, baseCoin, "BUY", optionType,
                NumberUtils.toPlainString2(amount), timeInForce,
                NumberUtils.toPlainString2(priceOption), uid)
           .compose(SchedulerUtils.<String>schedulers())
           .subscribeWith(new ApiSubscriber<String>(false) {
              @Override
              public void onSucc(String s) {
                 handleResult(s);
              }
              
              void handleResult(String msg) {
                 Log.e("TAG", "tree option msg:" + msg);
                 submitting = false;
                 dismissLoading();
                 // A reply without an orderId is shown to the user as it was received.
                 if (isOrderSuccess(msg)) {
                    showMessageRes(R.string.msg_option_success);
                 } else {
                    showMessage(msg);
                 }
              }
              
              @Override
              public void onError(int errorCode, String errorMsg) {
                 Log.e("TAG", "tree option error msg:" + errorMsg);
                 // On an error the generic buy-failed message is shown, not errorMsg.
                 showMessageRes(R.string.msg_buy_faild);
                 submitting = false;
                 dismissLoading();
              }
           });
   }
   
   /**
    * True only when the reply is a JSON object whose orderId string makes com.b.a.a.a_2.a return
    * false; a missing key makes getString throw, and that yields false.
    */
   private boolean isOrderSuccess(String msg) {
      try {
         JSONObject jsonObject = new JSONObject(msg);
         String orderId = jsonObject.getString("orderId");
         return !com.b.a.a.a_2.a(orderId);
      } catch (JSONException e) {
         e.printStackTrace();
         return false;
      }
   }
   
   /**
    * Mirrors doBuy with side SELL, and on an error shows the sell-failed message instead of
    * errorMsg.
    */
   void doSell(int type) {
      if (!CoinDataManager.getInstance().hasAccount()) {
         submitting = false;
         return;
      }
      showLoading(context.getString(R.string.msg_option_ing));
      String uid = CoinDataManager.getInstance().getCurrentAccount().getUserName();
      Log.e("TAG", "tree 出售操作");
      String optionType = type == 2 ? "MARKET" : "LIMIT";
      String timeInForce = type == 2 ? "" : "GTC";
      double priceOption = type == 2 ? 0 : price;
      
      RetrofitClient.getInstance()
           .getApiService()
           .placeOrder(symbol, baseCoin, "SELL", optionType, NumberUtils.toPlainString2(amount),
                timeInForce, NumberUtils.toPlainString2(priceOption), uid)
           .compose(SchedulerUtils.<String>schedulers())
           .subscribeWith(new ApiSubscriber<String>(false) {
              @Override
              public void onSucc(String s) {
                 handleResult(s);
              }
              
              void handleResult(String msg) {
                 Log.e("TAG", "tree option msg:" + msg);
                 if (isOrderSuccess(msg)) {
                    showMessageRes(R.string.msg_option_success);
                 } else {
                    showMessage(msg);
                 }
                 submitting = false;
                 dismissLoading();
                 
              }
              
              @Override
              public void onError(int errorCode, String errorMsg) {
                 Log.e("TAG", "tree option error msg:" + errorMsg);
                 submitting = false;
                 showMessageRes(R.string.msg_sell_faild);
                 dismissLoading();
               }
           });
   }
   
   void placeSell(int type) {
      if (type == 1) {
         // A limit sell priced below available needs confirmation, with the same two red spans as
         // in placeBuy.
         if (price < available) {
            String s = String.format(context.getString(R.string.msg_error_sell_option),
                 NumberUtils.toPlainString2(price),
                 NumberUtils.toPlainString2(available));
            int indexColon = s.indexOf(":");
            int indexNoUnitPrice = s.indexOf(",");
            int offset = indexNoUnitPrice + 1;
            String noFirst = s.substring(offset);
            
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(s);
            spannableStringBuilder.setSpan(
                 new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.red_FF512F)),
                 indexColon + 1, indexNoUnitPrice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            indexColon = noFirst.indexOf(":");
            indexNoUnitPrice = noFirst.indexOf(",");
            spannableStringBuilder.setSpan(
                 new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.red_FF512F)),
                 indexColon + offset + 1, indexNoUnitPrice + offset,
                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            showConfirm(spannableStringBuilder, (dialog, which) -> {
               doSell(type);
            });
         } else {
            doSell(type);
         }
      } else {
         doSell(type);
      }
   }
   
   /**
    * The negative button and cancelling the dialog clear submitting here. The positive listener
    * leads to doBuy or doSell, which clear it themselves.
    */
   void showConfirm(CharSequence warningString,
        DialogInterface.OnClickListener okListener) {
      // The dialog carries the error title, and any dialog already held in alertDialog is
      // dismissed before this one takes its place.
      android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
      builder.setTitle(R.string.msg_error_title);
      builder.setMessage(warningString);
      builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
         submitting = false;
      });
      builder.setOnCancelListener(dialog -> submitting = false);
      builder.setPositiveButton(R.string.msg_sure_order, okListener);
      if (alertDialog != null && alertDialog.isShowing())
         alertDialog.dismiss();
      alertDialog = builder.show();
   }
   
   void showMessageRes(int msg) {
      showMessage(context.getString(msg));
   }
   
   /**
    * Shown with one confirm button that only closes the dialog.
    */
   void showMessage(String msgStr) {
      android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
      builder.setMessage(msgStr);
      builder.setPositiveButton(R.string.dialog_sure, null);
      if (alertDialog != null && alertDialog.isShowing())
         alertDialog.dismiss();
      alertDialog = builder.show();
   }
   
   
   void dismissLoading() {
      if (loadingDialog != null && loadingDialog.isShowing())
         loadingDialog.dismiss();
   }
   
   /**
    * Replaces the loadingDialog reference, so dismissLoading closes the dialog stored here.
    */
   void showLoading(String message) {
      loadingDialog = MaterialDialogFactory.buildDialog(context, message, true, true).show();
   }
}
