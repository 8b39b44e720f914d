/*
 * Pairs a page number with that page's rows from ApiService.getCoinPage; the page number comes
 * back from the server with the rows.
 */
package com.selretix.bitcoindog.bean;

import com.selretix.bitcoindog.bean.response.CoinMarketValueBean;

import java.util.List;

/**
 * One page of the market-value list; an empty data list ends the paging.
 */
public class CoinPageListBean {

    private List<CoinMarketValueBean> data;
    private int page;

    public List<CoinMarketValueBean> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }
}
