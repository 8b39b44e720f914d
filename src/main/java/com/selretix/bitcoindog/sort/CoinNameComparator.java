/*
 * Compares coin names by coinRank, then by String order on ties: "ADA" (65) precedes "ZRX" (90),
 * which precedes "EOS" (200), while "ADA" and "AVAX" share 65 and fall back to compareTo.
 */
package com.selretix.bitcoindog.sort;

import com.common.text.util.StringUtils;

import java.util.Comparator;

/**
 * desp 币种排序：按首字母字符编码升序，其后依次为EOS、ETH、BTC、USDT
 */
public class CoinNameComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareCoinNames((String) arg0, (String) arg1);
    }

    public int compareCoinNames(String o1, String o2) {
        // Equal ranks fall back to the names, so only the same name compares as 0.
        int byRank = Integer.compare(coinRank(o1), coinRank(o2));
        return byRank != 0 ? byRank : o1.compareTo(o2);
    }

    static int coinRank(String coinName) {
        int rank = 0;
        // Names that StringUtils.isEmpty accepts rank 0, before any other name.
        if (StringUtils.isEmpty(coinName))
            return rank;
        if ("EOS".equalsIgnoreCase(coinName)) {
            rank = 200;
        } else if ("ETH".equalsIgnoreCase(coinName)) {
            rank = 201;
        } else if ("BTC".equalsIgnoreCase(coinName)) {
            rank = 202;
        } else if ("USDT".equalsIgnoreCase(coinName)) {
            rank = 203;
        } else {
            // A name whose first character's code exceeds 203 sorts after USDT.
            rank = coinName.charAt(0);
        }

        return rank;
    }
}
