package com.selretix.bitcoindog;

import com.selretix.blockdog.R;

/**
 * The attribute arrays the custom views read by index (declared in res/values/attrs.xml, whose
 * attribute names sort in index order).
 */
public final class AppAttrs {

    public static final class Styleable {
        /**
         * 0 disabledColor, 1 normalColor, 2 pressedColor, 3 radius, 4 radiusBottomLeft,
         * 5 radiusBottomRight, 6 radiusTopLeft, 7 radiusTopRight.
         */
        public static final int[] RoundView = R.styleable.RoundView;

        /**
         * 0 tipText, 1 unitText.
         */
        public static final int[] MyTransEditView = R.styleable.MyTransEditView;
    }
}
