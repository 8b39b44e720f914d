/*
 * Binds each hot search word into one layout: the symbol in the name view, and the unified name
 * followed by a slash and the market cap.
 */
package com.selretix.bitcoindog.ui.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.SearchHotWordBean;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.blockdog.R;

public class SearchHotWordAdapter extends b_2<SearchHotWordBean, c_2> {
    public SearchHotWordAdapter() {
        super(R.layout.item_search_hotword);
    }

    @Override
    protected void a(c_2 holder, SearchHotWordBean item) {
        holder.a(R.id.tv_coin_name, item.getSymbol());
        // The CNY market cap goes through convertToUsdt, then formatCompactCn with 1 as its second
        // argument; for example "Bitcoin/" followed by that result.
        holder.a(R.id.tv_coin_volume, item.getNameUnify()+"/" + NumberUtils.formatCompactCn(CurrencyUtils.convertToUsdt(item.getMarketCapCny()),1));
    }
}
