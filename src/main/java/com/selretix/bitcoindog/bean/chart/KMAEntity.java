/*
 * Computes simple moving averages over K-line points. Each point contributes its close divided by
 * its rate, or the raw close when the rate is 0. The constructor builds a list aligned with the
 * input; getLastMA averages only the final window.
 */
package com.selretix.bitcoindog.bean.chart;

import com.selretix.bitcoindog.bean.KLinePointBean;

import java.util.ArrayList;

public class KMAEntity {
    private ArrayList<Float> MAs = new ArrayList<>();


    public KMAEntity(ArrayList<KLinePointBean> data, int days) {
        this(data, days, Float.NaN);
    }

    public KMAEntity(ArrayList<KLinePointBean> data, int days, float d) {
        if (data == null || data.size() <= 0) return;
        // days now holds window-1. With days=5, slots 0 to 3 get d (NaN by default), and slot 4
        // averages points 0 to 4, dividing by days+1=5.
        days--;
        for (int i = 0; i < data.size(); i++) {
            MAs.add(i < days ? d : getSum(i - days, i, data) / (days + 1));
        }
    }

    private static float getSum(Integer start, Integer end, ArrayList<KLinePointBean> data) {
        float sum = 0;
        for (Integer i = start; i <= end; i++) {
            if (data.get(i).getRate() != 0)
                sum += Float.valueOf(data.get(i).getClose()) / data.get(i).getRate();
            else
                sum += Float.valueOf(data.get(i).getClose());
        }
        return sum;
    }


    public static float getLastMA(ArrayList<KLinePointBean> data, int days) {
        if (data == null || data.size() <= 0) return Float.NaN;
        int endPos = data.size() - 1;
        int startPos = data.size() - days;
        // Returns NaN when there are fewer points than the window.
        if (data.size() < days) return Float.NaN;
        return getSum(startPos, endPos, data) / days;
    }


    /**
     * Returns the internal list itself, so a caller's edits change this object's state.
     */
    public ArrayList<Float> getMAs() {
        return MAs;
    }
}
