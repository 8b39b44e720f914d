/*
 * Declares a TextView subclass with one protected, no-argument constructor.
 */
package com.selretix.bitcoindog.widget;

import android.widget.TextView;

public class ActionBarTextView extends TextView {
    protected ActionBarTextView() {
        super(null);
    }
}
