/*
 * Binds the status bar view and the WebView of WebViewActivity, and routes clicks on the back area
 * ly_left to its onClick through a debouncing listener; unbind clears the fields and the listener
 * and throws if called a second time.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewLeft;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
    // findRequiredViewAsType also casts the view, failing if the view with this id is not a
    // WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusbar = null;
    target.mWebView = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
