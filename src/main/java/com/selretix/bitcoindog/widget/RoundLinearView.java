/*
 * Declares a LinearLayout subclass whose only constructor is protected and hands a null context to
 * the parent.
 */
package com.selretix.bitcoindog.widget;

import android.widget.LinearLayout;

public class RoundLinearView extends LinearLayout {
    protected RoundLinearView() {
        super(null);
    }
}
