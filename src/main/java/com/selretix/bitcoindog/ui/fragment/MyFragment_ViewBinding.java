/*
 * Connects MyFragment to the views of its inflated layout and to its click handling. The
 * constructor looks up each required view by id and stores the views the fragment reads in its
 * fields. Every clickable row gets a debouncing listener that forwards to the fragment's single
 * onClick(View), so the fragment tells the rows apart by the view it receives. The clickable views
 * are also kept in this object's own fields so that unbind() can detach their listeners later.
 * unbind() works once after construction; a second call throws because target has already been
 * cleared.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.CircleImageView;
import com.selretix.blockdog.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and clicks; it becomes null in unbind(), which is how a
   * repeated unbind is detected.
   */
  private MyFragment target;

  /**
   * Kept only so unbind() can remove the listener set in the constructor; the same holds for each
   * view field below.
   */
  private View viewName;

  private View viewLogout;

  private View viewSetShow;

  private View viewAbout;

  private View viewEos;

  private View viewNotifyManager;

  private View viewMarketNotifyManager;

  private View viewCommunity;

  private View viewSuggest;

  private View viewLanguage;

  private View viewPriceChange;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent from the
    // layout or has another type, so a layout change shows up at bind time rather than as a later
    // null.
    target.mUpDownPrompt = Utils.findRequiredViewAsType(source, R.id.tv_up_down_prompt, "field 'mUpDownPrompt'", TextView.class);
    target.mHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mHeaderIv'", CircleImageView.class);
    // The name view is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and kept for unbind().
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mNameTv' and method 'onClick'");
    target.mNameTv = Utils.castView(view, R.id.tv_name, "field 'mNameTv'", TextView.class);
    viewName = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogoutTv' and method 'onClick'");
    target.mLogoutTv = Utils.castView(view, R.id.tv_logout, "field 'mLogoutTv'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCurrentLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_language, "field 'mTvCurrentLanguage'", TextView.class);
    target.mTvCurrentExChange = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentExChange'", TextView.class);
    // Rows that only take clicks are not stored on the fragment, so the error description names
    // only the method.
    viewSetShow = Utils.findRequiredView(source, R.id.ly_set_show, "method 'onClick'");
    viewSetShow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewAbout = Utils.findRequiredView(source, R.id.ly_about, "method 'onClick'");
    viewAbout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewEos = Utils.findRequiredView(source, R.id.ly_eos, "method 'onClick'");
    viewEos.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewNotifyManager = Utils.findRequiredView(source, R.id.ly_notify_manager, "method 'onClick'");
    viewNotifyManager.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewMarketNotifyManager = Utils.findRequiredView(source, R.id.ly_market_notify_manager, "method 'onClick'");
    viewMarketNotifyManager.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewCommunity = Utils.findRequiredView(source, R.id.ly_community, "method 'onClick'");
    viewCommunity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSuggest = Utils.findRequiredView(source, R.id.ly_suggest, "method 'onClick'");
    viewSuggest.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewLanguage = Utils.findRequiredView(source, R.id.ly_language, "method 'onClick'");
    viewLanguage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewPriceChange = Utils.findRequiredView(source, R.id.ly_price_change, "method 'onClick'");
    viewPriceChange.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before any clearing makes every later
    // unbind() throw instead of clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the old view tree be collected while the fragment object outlives
    // its view.
    target.mUpDownPrompt = null;
    target.mHeaderIv = null;
    target.mNameTv = null;
    target.mLogoutTv = null;
    target.mTvCurrentLanguage = null;
    target.mTvCurrentExChange = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // keeps a reference to the fragment.
    viewName.setOnClickListener(null);
    viewName = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSetShow.setOnClickListener(null);
    viewSetShow = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewEos.setOnClickListener(null);
    viewEos = null;
    viewNotifyManager.setOnClickListener(null);
    viewNotifyManager = null;
    viewMarketNotifyManager.setOnClickListener(null);
    viewMarketNotifyManager = null;
    viewCommunity.setOnClickListener(null);
    viewCommunity = null;
    viewSuggest.setOnClickListener(null);
    viewSuggest = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewPriceChange.setOnClickListener(null);
    viewPriceChange = null;
  }
}
