/*
 * Sorts small hand-built lists with the three comparators and checks the order that results: depth
 * levels by price in both directions, assets by price with the highest first, and quote coin names
 * through a TreeSet, which keeps its elements in comparator order and drops any the comparator
 * calls equal.
 */
package com.selretix.bitcoindog.jobs;

import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;
import com.selretix.bitcoindog.sort.CoinAssetPriceComparator;
import com.selretix.bitcoindog.sort.CoinNameComparator;
import com.selretix.bitcoindog.sort.DepthComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

/** The sorting rules of sort/: depth levels by price, assets by value then name, quote coins by name. */
public class SortRulesTest {

    /**
     * Only the price is set, so every depth order asserted below rests on price alone.
     */
    private static DepthBean.DepthInfo level(double price) {
        DepthBean.DepthInfo info = new DepthBean.DepthInfo();
        info.price = price;
        return info;
    }

    private static CoinAssetsBean asset(String name, double price) {
        CoinAssetsBean bean = new CoinAssetsBean();
        bean.coinName = name;
        bean.price = price;
        return bean;
    }

    @Test
    public void comparatorsOrderDepthAssetsAndQuoteCoins() {
        List<DepthBean.DepthInfo> depth = new ArrayList<>(Arrays.asList(level(3), level(1), level(2)));
        Collections.sort(depth, new DepthComparator());
        assertEquals(Arrays.asList(1.0, 2.0, 3.0), Arrays.asList(depth.get(0).price, depth.get(1).price, depth.get(2).price));
        // The true flag reverses the default order, so the levels 1, 2, 3 come back as 3, 2, 1.
        Collections.sort(depth, new DepthComparator(true));
        assertEquals(Arrays.asList(3.0, 2.0, 1.0), Arrays.asList(depth.get(0).price, depth.get(1).price, depth.get(2).price));

        List<CoinAssetsBean> assets = new ArrayList<>(Arrays.asList(asset("ZEC", 0), asset("BTC", 10), asset("ADA", 0), asset("ETH", 30)));
        Collections.sort(assets, new CoinAssetPriceComparator());
        List<String> names = new ArrayList<>();
        for (CoinAssetsBean a : assets) names.add(a.coinName);
        // Collections.sort is stable, so ADA ending up ahead of ZEC, against their input order,
        // means the comparator did not return 0 for these two zero-priced assets.
        assertEquals(Arrays.asList("ETH", "BTC", "ADA", "ZEC"), names);

        TreeSet<String> targets = new TreeSet<>(new CoinNameComparator());
        targets.addAll(Arrays.asList("USDT", "BTC", "QC", "ETH", "EOS", "BNB"));
        // The result is neither alphabetical nor the input order, so the comparator ranks these
        // names by a fixed sequence of its own.
        assertEquals(Arrays.asList("BNB", "QC", "EOS", "ETH", "BTC", "USDT"), new ArrayList<>(targets));

        // equal prices compare as equal both ways; a quote coin added again is held once, and one
        // that shares another's first letter is kept beside it
        assertEquals(0, new DepthComparator(true).compare(level(2), level(2)));
        assertEquals(0, new CoinAssetPriceComparator().compare(asset("BTC", 5), asset("ETH", 5)));
        targets.addAll(Arrays.asList("BNB", "BCH"));
        assertEquals(Arrays.asList("BCH", "BNB", "QC", "EOS", "ETH", "BTC", "USDT"), new ArrayList<>(targets));
    }
}
