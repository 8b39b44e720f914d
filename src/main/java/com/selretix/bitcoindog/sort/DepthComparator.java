/*
 * Sorts depth entries by price alone, ascending unless constructed with descending true; prices
 * 2.0 and 1.5 give 1.5 first when ascending and 2.0 first when descending.
 */
package com.selretix.bitcoindog.sort;

import com.selretix.bitcoindog.bean.DepthBean;

import java.util.Comparator;

/**
 * desp Depth比较器
 */
public class DepthComparator implements Comparator {

    /**
     * Public and read on every compare, so changing it affects later sorts.
     */
    public boolean descending = false;

    public DepthComparator() {
        super();
        this.descending = false;
    }

    public DepthComparator(boolean descending) {
        super();
        this.descending = descending;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareDepth((DepthBean.DepthInfo) arg0, (DepthBean.DepthInfo) arg1);
    }

    public int compareDepth(DepthBean.DepthInfo o1, DepthBean.DepthInfo o2) {
        // Descending puts higher prices first, ascending puts lower prices first;
        // equal prices compare as 0.
        return descending ? Double.compare(o2.price, o1.price) : Double.compare(o1.price, o2.price);
    }

}
