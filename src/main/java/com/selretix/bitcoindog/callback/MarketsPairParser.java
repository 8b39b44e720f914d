/*
 * Same role as ListParser but fixed to MarketsPairBean; callers must handle a null result.
 */
package com.selretix.bitcoindog.callback;

import com.selretix.bitcoindog.bean.MarketsPairBean;

import java.util.List;

/**
 * Gives the trading pairs of one group key (quote currency), or null.
 */
public interface MarketsPairParser {
    List<MarketsPairBean> parsePairs(String key);
}
