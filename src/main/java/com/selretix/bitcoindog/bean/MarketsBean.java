/*
 * Holds one exchange of ApiService.getMarkets and plugs into ExpandableAdapter as a group row.
 * getChildren hands the adapter the pair list, which is null unless the reply set it.
 */
package com.selretix.bitcoindog.bean;

import com.selretix.bitcoindog.widget.adapter.ExpandableAdapter;

import java.util.List;

/**
 * One exchange of the market list with its 24 h turnover (CNY) and its pairs as children.
 */
public class MarketsBean implements ExpandableAdapter.ExpandableItem {

    private String id;
    private String nameUnify;
    private double volume;
    private List<MarketsPairBean> pairs;

    public String getId() {
        return id;
    }

    public String getNameUnify() {
        return nameUnify;
    }

    public double getVolume() {
        return volume;
    }

    @Override
    public List<MarketsPairBean> getChildren() {
        return pairs;
    }
}
