/*
 * Binds the fragment's views by id when created and clears them on unbind. The constructor fills
 * each view field from the source view, failing through Utils.findRequiredViewAsType if a view is
 * missing or of another type. It also routes taps on ly_right to the fragment's onClick.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

public class TransactionTabFragment_ViewBinding implements Unbinder {
  private TransactionTabFragment fragment;

  /**
   * Held so unbind can detach its click listener.
   */
  private View lyRightView;

  public TransactionTabFragment_ViewBinding(final TransactionTabFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    fragment.mTvTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'mTvTotalAssets'", TextView.class);
    fragment.mTvTodayProfitAndLossView = Utils.findRequiredViewAsType(source, R.id.tv_today_profit_and_loss, "field 'mTvTodayProfitAndLossView'", TextView.class);
    fragment.mTvTodayProfitAndLossPercent = Utils.findRequiredViewAsType(source, R.id.tv_today_profit_and_loss_percent, "field 'mTvTodayProfitAndLossPercent'", TextView.class);
    fragment.mTvMonthProfitAndLoss = Utils.findRequiredViewAsType(source, R.id.tv_profit_and_loss_month, "field 'mTvMonthProfitAndLoss'", TextView.class);
    fragment.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
    fragment.mTvExChangeRate = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvExChangeRate'", TextView.class);
    fragment.mGuideAuthorFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mGuideAuthorFrameLayout'", FrameLayout.class);
    lyRightView = Utils.findRequiredView(source, R.id.ly_right, "method 'onClick'");
    // Debounced, so rapid repeat taps do not each open the currency dialog.
    lyRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TransactionTabFragment target = this.fragment;
    // A second unbind throws, because the first one nulls the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields stops the fragment from holding views after they are gone.
    target.mListView = null;
    target.mTvTotalAssets = null;
    target.mTvTodayProfitAndLossView = null;
    target.mTvTodayProfitAndLossPercent = null;
    target.mTvMonthProfitAndLoss = null;
    target.mErrorView = null;
    target.mTvExChangeRate = null;
    target.mGuideAuthorFrameLayout = null;

    lyRightView.setOnClickListener(null);
    lyRightView = null;
  }
}
