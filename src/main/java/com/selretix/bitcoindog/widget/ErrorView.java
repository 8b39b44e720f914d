/*
 * Shows one of several states for a loading area: a network-error message, a no-data message, a
 * loading spinner, or nothing. setState chooses the state by numeric code, and setMsg shows
 * arbitrary text or hides the view.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.text.StringUtils;
import com.selretix.blockdog.R;

public class ErrorView extends RelativeLayout {
  View        contentView;
  TextView    messageText;
  ProgressBar loadingBar;

  public ErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // With this view as root, inflate attaches the layout and returns this view itself, so
    // changing contentView's visibility shows or hides the whole ErrorView.
    contentView = inflate(context, R.layout.errorview, this);
    messageText = (TextView) contentView.findViewById(R.id.tv_state);
    loadingBar = (ProgressBar) contentView.findViewById(R.id.loading);
  }

  public void setState(int state) {
    switch (state) {
      case 2:
        loadingBar.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        messageText.setVisibility(VISIBLE);
        messageText.setText(getResources().getText(R.string.net_error));
        break;
      case 3:
        loadingBar.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        messageText.setVisibility(VISIBLE);
        messageText.setText(getResources().getString(R.string.no_data));
        break;
      case 4:
        // Code 4 leaves the view's own visibility untouched, so the spinner appears only if the
        // view is already visible.
        loadingBar.setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
        break;
      default:
        contentView.setVisibility(GONE);
        break;
    }
  }

  public void setMsg(String msg) {
    if (StringUtils.isEmpty(msg)) {
      contentView.setVisibility(GONE);
      messageText.setVisibility(GONE);
    } else {
      contentView.setVisibility(VISIBLE);
      messageText.setVisibility(VISIBLE);
      messageText.setText(msg);
    }
  }
}
