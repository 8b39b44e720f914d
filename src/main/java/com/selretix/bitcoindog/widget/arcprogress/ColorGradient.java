/*
 * Blends two fixed colours channel by channel by a fraction.
 */
package com.selretix.bitcoindog.widget.arcprogress;

import android.graphics.Color;

/**
 * 颜色渐变，根据比例渐变为中间色值
 */
public class ColorGradient {
    private int startColor;
    private int endColor;

    public ColorGradient(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Linear per channel, with 0.5 added before truncation: red 0 to 255 at 0.5 gives 0 + 127.5 +
     * 0.5 = 128. Alpha is always 255.
     */
    public int interpolate(float fraction) {
        //分别获得起始色颜色的 R G B值
        int sR = Color.red(startColor);
        int sB = Color.blue(startColor);
        int sG = Color.green(startColor);
        //分别获得结束色颜色的 R G B值
        int eR = Color.red(endColor);
        int eB = Color.blue(endColor);
        int eG = Color.green(endColor);
        //根据比例 fraction 线性计算出RGB值
        int newR = (int) (sR + ((eR - sR) * fraction + 0.5));
        int newG = (int) (sG + ((eG - sG) * fraction + 0.5));
        int newB = (int) (sB + ((eB - sB) * fraction + 0.5));

        return Color.argb(255, newR, newG, newB);
    }
}
