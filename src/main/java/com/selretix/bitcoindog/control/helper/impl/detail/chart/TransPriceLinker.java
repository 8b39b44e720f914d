/*
 * Keeps the price, amount and total inputs of a trade form in step, so that editing one field
 * makes a TextWatcher recompute the others. Amount edits and price edits rewrite the total as
 * amount times price, and total edits rewrite the amount as total divided by price, capped at
 * getMaxAvailable. Before a watcher writes into a field, it detaches that field's own watcher and
 * reattaches it afterwards, so one edit never echoes back into a loop. bindViews must run before
 * attachListeners, reset or detachListeners. A label shows the price converted through
 * presenter.calcSecondPriceRate and the stored rate, and the presenter's mAvailable balances bound
 * what may be entered.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.chart;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.bean.trans.BuyAndSellPresenter;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.util.KeyboardUtils;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.MyTransEditView;
import com.selretix.blockdog.R;

public class TransPriceLinker {
   /**
    * 1 selects the buy side in getMaxAvailable, checkAvailable and setAmountByPercent; any other
    * value takes the sell side.
    */
   private int mode;
   MyTransEditView priceView, amountView, totalView;
   /**
    * Passed to presenter.calcSecondPriceRate when the converted price label is built; reset sets
    * it back to 0.
    */
   private double rate;
   /**
    * Decimal places that parsePrice and parseAmount keep; they are stored even when the views are
    * not yet bound.
    */
   private int pricePrecision = 1, amountPrecision = 1;
   TextView convertedText;
   BuyAndSellPresenter presenter;
   
   public TransPriceLinker(BuyAndSellPresenter presenter) {
      this.presenter = presenter;
   }
   
   /**
    * Stores the four views and shows the presenter's unit on the amount field; no listeners are
    * attached here, so attachListeners must follow.
    */
   public void bindViews(MyTransEditView priceView, MyTransEditView amountView,
        MyTransEditView totalView, TextView convertedLabel) {
      this.totalView = totalView;
      this.priceView = priceView;
      this.amountView = amountView;
      this.convertedText = convertedLabel;
      refreshUnit();
   }
   
   public void setMode(int mode) {
      this.mode = mode;
   }
   
   public void setPrecision(int price, int amount) {
      pricePrecision = price;
      amountPrecision = amount;
      if (priceView == null || amountView == null || totalView == null)
         return;
      // The total field allows 8 decimals, the same count the watchers use when they format
      // totals.
      totalView.setMaxDecimaCout(8);
      amountView.setMaxDecimaCout(amount);
      priceView.setMaxDecimaCout(price);
      
   }
   
   /**
    * Stores the rate and redraws the converted label from the current price text, using 0 when
    * that text is empty or not numeric.
    */
   public void setRate(double rate) {
      this.rate = rate;
      if (priceView == null) return;
      String priceStr = priceView.getText();
      double price = 0;
      if (!TextUtils.isEmpty(priceStr) && NumberUtils.isNumeric(priceStr))
         price = Double.valueOf(priceStr);
      updateConvertedText(price);
   }
   
   
   public void refreshUnit() {
      if (amountView != null)
         amountView.setUnitText(presenter.getUnit());
   }
   
   @Deprecated
   private double lastInputValue;
   
   public void setLastInputValue(double lastInputValue) {
      this.lastInputValue = lastInputValue;
   }
   
   /**
    * On the buy side this is how much coin the target balance can pay for at this price, or 0 when
    * the price is 0; on the sell side it is the base balance itself, whatever the price.
    */
   public double getMaxAvailable(double price) {
      //用户可买的最大数量
      if (mode == 1) {
         // For example, mAvailableTargetCoin 100 and price 25 give a maximum of 4.
         return price != 0 ? presenter.mAvailableTargetCoin / price : 0;
      }
      //用户可卖的最大数量  BaseCoin
      double available = 0;
      available = presenter.mAvailableBaseCoin;
      return available;
   }
   
   //根据 数量修改 总额
   TextWatcher amountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      
      }
      
      @Override
      public void afterTextChanged(Editable s) {
         // With either input empty no total can be formed, so the total is cleared; its watcher is
         // detached meanwhile so that clearing it does not rewrite the amount.
         if (amountView.isEmpty() || priceView.isEmpty()) {
            totalView.getInputContent().removeTextChangedListener(totalWatcher);
            totalView.clear();
            totalView.getInputContent().addTextChangedListener(totalWatcher);
            return;
         }
         // Stays detached until the end, so writing the total here does not fire totalWatcher,
         // which would recompute the amount and fire this watcher again.
         totalView.getInputContent().removeTextChangedListener(totalWatcher);
         double price = parsePrice(priceView.getText());
         onPriceUpdated(price);
         double amount = parseAmount(amountView.getText());
         // An amount above the maximum only raises a toast; it is not capped here, unlike in
         // totalWatcher.
         if (amount > getMaxAvailable(price)) {
            ToastUtils.showToast(App.getContext(), R.string.msg_available_coin_not_enough);
         }
         // Price 25 and amount 2 give a total of 50, written with at most 8 decimals.
         double total = amount * price;
         totalView.setText(NumberUtils.formatTrimmedDecimal(total, 8));
         totalView.getInputContent().addTextChangedListener(totalWatcher);
         
      }
   };
   
   /**
    * Recomputes the amount as total divided by price when the total is edited, caps it at the
    * maximum available, and then rewrites the total to match.
    */
   TextWatcher totalWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      
      }
      
      @Override
      public void afterTextChanged(Editable s) {
         // Quits when either field is empty or not numeric, leaving the amount as it was.
         if (totalView.isEmpty() || priceView.isEmpty()
              || !NumberUtils.isNumeric(priceView.getText()) || !NumberUtils.isNumeric(totalView.getText())) {
            return;
         }
         amountView.getInputContent().removeTextChangedListener(amountWatcher);
         // Unlike the other watchers this uses Double.valueOf; text that is not a number has
         // already returned above.
         double price = Double.valueOf(priceView.getText());
         double total = Double.valueOf(totalView.getText());
         if (price != 0) {
            // The quotient is brought to amountPrecision decimals by parseAmount; for example,
            // total 100 at price 30 gives 3.333… before that step.
            double amount = parseAmount(String.valueOf(total / price));
            // An amount above what the balance allows is replaced by that maximum, and the total
            // is rewritten as maximum times price so the two fields agree.
            if (amount > getMaxAvailable(price)) {
               amount = getMaxAvailable(price);
               amount = parseAmount(String.valueOf(amount));
               // This watcher writes to its own field, so it detaches itself first to avoid
               // running again on that write.
               totalView.getInputContent().removeTextChangedListener(totalWatcher);
               totalView.setText(NumberUtils.formatTrimmedDecimal(amount * price, 8));
               totalView.getInputContent().addTextChangedListener(totalWatcher);
            }
            amountView.setText(NumberUtils.toPlainString2(amount));
         } else {
            // A zero price cannot divide the total, so the amount is shown as 0.
            amountView.setText("0");
         }
         amountView.getInputContent().addTextChangedListener(amountWatcher);
      }
   };
   
   //根据价格修改总额或数量
   TextWatcher priceWatcher = new TextWatcher() {
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      
      }
      
      @Override
      public void afterTextChanged(Editable s) {
         // There are three cases: an empty price only zeroes the converted label, a filled amount
         // makes the total be recomputed, and otherwise a numeric total drives a new amount. When
         // both amount and total are filled, the amount takes priority.
         if (priceView.isEmpty()) {
            updateConvertedText(0);
            return;
         } else if (!amountView.isEmpty()) {
            //数量不为空  根据数量更新总额
            totalView.getInputContent().removeTextChangedListener(totalWatcher);
            double price = parsePrice(priceView.getText());
            double amount = parseAmount(amountView.getText());
            if (amount > getMaxAvailable(price)) {
               ToastUtils.showToast(App.getContext(), R.string.msg_available_coin_not_enough);
            }
            double total = amount * price;
            totalView.setText(NumberUtils.formatTrimmedDecimal(total, 8));
            totalView.getInputContent().addTextChangedListener(totalWatcher);
            // The hook runs only after the total has been rewritten.
            onPriceUpdated(price);
         } else if (!totalView.isEmpty() && NumberUtils.isNumeric(totalView.getText())) {
            //如果总额不为空  更改数量
            //修改购买数量显示为  总额 / 价格
            double price = parsePrice(priceView.getText());
            amountView.getInputContent().removeTextChangedListener(amountWatcher);
            if (price != 0) {
               double total = Double.valueOf(totalView.getText());
               double amount = (total / price);
               // The amount is brought to amountPrecision first and the total is then rewritten
               // from it, so both fields agree; with amountPrecision 2, total 100 at price 30
               // becomes amount 3.33 and a total of 3.33 times 30.
               amount = parseAmount(String.valueOf(amount));
               setTotal(amount * price);
               if (amount > getMaxAvailable(price)) {
                  ToastUtils.showToast(App.getContext(), R.string.msg_available_coin_not_enough);
               }
               setAmount(amount);
            } else {
               setAmount(0);
            }
            amountView.getInputContent().addTextChangedListener(amountWatcher);
         }
         // Reached from both non-empty branches and also when neither amount nor total is filled,
         // so the converted label follows every non-empty price.
         double price = parsePrice(priceView.getText());
         updateConvertedText(price);
      }
   };
   
   /**
    * Removing each watcher before adding it keeps repeated calls from registering it twice; all
    * three views must already be bound.
    */
   public void attachListeners() {
      amountView.getInputContent().removeTextChangedListener(amountWatcher);
      priceView.getInputContent().removeTextChangedListener(priceWatcher);
      totalView.getInputContent().removeTextChangedListener(totalWatcher);
      totalView.getInputContent().addTextChangedListener(totalWatcher);
      priceView.getInputContent().addTextChangedListener(priceWatcher);
      amountView.getInputContent().addTextChangedListener(amountWatcher);
      
   }
   
   /**
    * Empties amount and total with their watchers detached, so neither clearing recomputes the
    * other. The price is emptied only when clear is true, and that write passes through
    * priceWatcher if it is attached.
    */
   public void reset(boolean clear) {
      Log.e("TAG", "tree price  reset clear===========:" + clear);
      if (clear && priceView != null) {
         priceView.setText("");
      }
      amountView.getInputContent().removeTextChangedListener(amountWatcher);
      totalView.getInputContent().removeTextChangedListener(totalWatcher);
      if (amountView != null)
         amountView.clear();
      if (totalView != null)
         totalView.clear();
      totalView.getInputContent().addTextChangedListener(totalWatcher);
      amountView.getInputContent().addTextChangedListener(amountWatcher);
      rate = 0;
   }
   
   //更新比例
   private void updateConvertedText(double basePrice) {
      // For example, price 10 with a factor of 7 from calcSecondPriceRate shows 70, prefixed by
      // the symbol for ExchangeRateManager's current currency code and laid out by
      // CurrencyUtils.approxFormat.
      double targetPrice = basePrice * presenter.calcSecondPriceRate(rate);
      String symbol =
           ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(amountView.getContext()).getCurrencyCode());
      convertedText.setText(
           String.format(CurrencyUtils.approxFormat, symbol, NumberUtils.formatSmart(targetPrice)));
   }
   
   /**
    * Returns false when the entered figures exceed the balance, and shows a toast only when toast
    * is true.
    */
   public boolean checkAvailable(boolean toast) {
      // The buy side compares the total against mAvailableTargetCoin, and a total that is not
      // numeric also fails; an empty total passes.
      if (mode == 1) {
         //买入时候判断总数量  卖出时，判断数量
         if (!TextUtils.isEmpty(totalView.getText()) &&
              (!NumberUtils.isNumeric(totalView.getText())
                   || Double.valueOf(totalView.getText()) > presenter.mAvailableTargetCoin)) {
            if (toast)
               ToastUtils.showToast(App.getContext(), R.string.msg_available_coin_not_enough);
            return false;
         }
      } else {
         // The sell side compares the parsed amount against mAvailableBaseCoin; empty or
         // non-numeric text parses to 0 and so passes.
         double amount = parseAmount(amountView.getText());
         if (amount > presenter.mAvailableBaseCoin) {
            if (toast) {
               ToastUtils.showToast(App.getContext(), R.string.msg_available_coin_not_enough);
            }
            return false;
         }
      }
      return true;
   }
   
   /**
    * Writes the amount without firing amountWatcher, so the total is left as the caller set it.
    */
   public void setAmount(double value) {
      amountView.getInputContent().removeTextChangedListener(amountWatcher);
      String finalValue = NumberUtils.toPlainString2(value);
      amountView.setText(finalValue);
      amountView.getInputContent().addTextChangedListener(amountWatcher);
      
   }
   
   /**
    * Works like setAmount for the total field, so totalWatcher does not run.
    */
   public void setTotal(double value) {
      totalView.getInputContent().removeTextChangedListener(totalWatcher);
      String finalValue = NumberUtils.toPlainString2(value);
      totalView.setText(finalValue);
      totalView.getInputContent().addTextChangedListener(totalWatcher);
   }
   
   /**
    * Only the total view's focus is followed by hiding the soft keyboard.
    */
   public void clearAllFocus() {
      if (totalView != null) {
         totalView.clearFocus();
         KeyboardUtils.hideSoftInput(totalView.getContext(), totalView);
      }
      if (amountView != null)
         amountView.clearFocus();
      if (priceView != null)
         priceView.clearFocus();
   }
   
   /**
    * Fills the amount with a fraction of the balance: the buy side divides that share of
    * mAvailableTargetCoin by the price, and the sell side takes that share of mAvailableBaseCoin
    * directly.
    */
   public void setAmountByPercent(double percent) {
      double money;
      double small;
      if (mode == 1) {
         amountView.clear();
         totalView.clear();
         money = presenter.mAvailableTargetCoin * percent;
         //价格 不为0 的情况下才能计算
         double price = parsePrice(priceView.getText());
         // For example, a balance of 200 at percent 0.5 gives 100, which at price 25 is an amount
         // of 4; a zero price gives 0.
         small = price != 0 ? money / price : 0;
         // Written with amountWatcher in place, so when listeners are attached the total is
         // recomputed from this amount.
         amountView.setText(NumberUtils.formatNumericString(String.valueOf(small), amountPrecision));
      } else {
         amountView.clear();
         totalView.clear();
         small = presenter.mAvailableBaseCoin * percent;
         amountView.setText(NumberUtils.formatNumericString(String.valueOf(small), amountPrecision));
      }
      clearAllFocus();
   }
   
   
   /**
    * Text that is not numeric gives 0; otherwise the text is brought to pricePrecision decimals
    * before parsing, so calculations use the value the field allows.
    */
   public double parsePrice(String price) {
      if (!NumberUtils.isNumeric(price))
         return 0;
      return Double.parseDouble(NumberUtils.formatNumericString(price, pricePrecision));
   }
   
   public double parseAmount(String price) {
      if (!NumberUtils.isNumeric(price))
         return 0;
      return Double.parseDouble(NumberUtils.formatNumericString(price, amountPrecision));
   }
   
   /**
    * An empty hook called from amountWatcher and priceWatcher with the parsed price; a subclass
    * can override it to react to price edits.
    */
   public void onPriceUpdated(double price) {
   
   }
   
   /**
    * Removes all three watchers, so the views must be bound.
    */
   public void detachListeners() {
      amountView.getInputContent().removeTextChangedListener(amountWatcher);
      priceView.getInputContent().removeTextChangedListener(priceWatcher);
      totalView.getInputContent().removeTextChangedListener(totalWatcher);
   }
}
