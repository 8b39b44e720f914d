/*
 * isSelected tells the row which state to draw; bind receives the row's views so the host can
 * anchor its chooser.
 */
package com.selretix.bitcoindog.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Host hook of a group-title row: whether the group chooser is open, and opening it at the anchor.
 */
public interface ItemBinder {
    boolean isSelected();

    void bind(View anchor, ImageView arrow, TextView title);
}
