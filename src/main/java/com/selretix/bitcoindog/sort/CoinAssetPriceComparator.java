package com.selretix.bitcoindog.sort;

import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;

import java.util.Comparator;

/**
 * desp Asset item比较器
 */
public class CoinAssetPriceComparator implements Comparator {
    @Override
    public int compare(Object o, Object o2) {
        return compareByPrice((CoinAssetsBean) o, (CoinAssetsBean) o2);
    }

    /**
     * Orders by price, highest first; only when both prices are 0 does it fall back to coinName
     * order. Equal non-zero prices compare as equal.
     */
    public int compareByPrice(CoinAssetsBean o1, CoinAssetsBean o2) {
        if (o1.price == 0 && o2.price == 0) {
            // both prices are 0, sort by name
            return o1.coinName.compareTo(o2.coinName);
        } else {
            return Double.compare(o2.price, o1.price);
        }

    }
}
