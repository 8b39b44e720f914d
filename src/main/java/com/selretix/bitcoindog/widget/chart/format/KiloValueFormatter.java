/*
 * Formats axis values. Below 1000, which includes every negative, String.valueOf is used, e.g.
 * "950.0". Otherwise the value is divided by 1000, passed to NumberUtils.formatOneDecimal, and "K"
 * is appended, so 1500 becomes formatOneDecimal(1.5) + "K".
 */
package com.selretix.bitcoindog.widget.chart.format;

import com.selretix.bitcoindog.util.NumberUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.d.d_2;

/**
 * @desc 坐标轴数值格式化，不小于1000时以K显示
 */
public class KiloValueFormatter implements d_2 {
    private BarLineChartBase<?> chart;

    public static String formatValue(float value){
        if (value<1000){
            return String.valueOf(value);
        }else{
            return NumberUtils.formatOneDecimal(value/1000f)+"K";
        }
    }

    public KiloValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }


    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
        // The axis argument is ignored.
        return formatValue(value);
    }
}
