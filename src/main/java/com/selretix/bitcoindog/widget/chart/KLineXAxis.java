/*
 * Empty subclass of h, giving KLineXAxisRenderer and MyCombinedChart a distinct axis type.
 */
package com.selretix.bitcoindog.widget.chart;

import com.github.mikephil.charting.components.h;

public class KLineXAxis extends h {
    public KLineXAxis() {
        super();
    }
}
