/*
 * Fills rows of view type 0 with one exchange's entry for a coin: market name, CNY price, and the
 * index difference. The difference is signed and coloured by its sign and the user's up/down
 * colour setting. Type 1 uses a divider layout.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.blockdog.R;
import com.selretix.bitcoindog.bean.CoinMarketBriefBean;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.ui.payload.Marker;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StringUtil;

import java.util.List;

public class ExchangeInfoAdapter extends a_2<Marker, c_2> {
    private Context context;

    public ExchangeInfoAdapter(Context context, List<Marker> items) {
        super(items);
        this.context = context;
        d(0, R.layout.item_details_exchange_info_content);
        d(1, R.layout.layout_line);
    }


    @Override
    protected void a(c_2 helper, Marker item) {
        switch (helper.i()) {
            case 0:
                final CoinMarketBriefBean bean = (CoinMarketBriefBean) item.getPayload();
                // The Chinese market name is preferred, with the plain name as the fallback when
                // it is empty.
                helper.a(R.id.tv_name, StringUtil.isEmpty(bean.getMarketZh()) ? bean.getMarket() : bean.getMarketZh());
                // The price arrives as a string and is parsed first. A non-numeric value throws
                // NumberFormatException.
                helper.a(R.id.tv_price, NumberUtils.formatGrouped(Double.parseDouble(bean.getPriceCny())));
                // Formatted with 2 as the scale. Only a positive difference gets "+" added. A
                // negative value keeps the minus sign from its own formatting, and zero stays
                // unsigned. The else branch leaves the text unchanged.
                String difference = NumberUtils.formatPlainScaled(bean.getIndexDiff(), 2);
                if (bean.getIndexDiff() > 0) {
                    difference = "+" + difference;
                } else {
                    difference = difference + "";
                }
                helper.a(R.id.tv_difference, difference);
                // Same colour rule as the other market lists: with setting 0 a rise is red and a
                // fall is green, and any other value swaps them. Zero takes the fall colour.
                if (bean.getIndexDiff() > 0) {
                    if (SettingsStore.getUpDownColor() == 0) {
                        helper.c(R.id.tv_difference, context.getResources().getColor(R.color.red_F35530));
                    } else {
                        helper.c(R.id.tv_difference, context.getResources().getColor(R.color.green_0FDFB0));
                    }
                } else {
                    if (SettingsStore.getUpDownColor() == 0) {
                        helper.c(R.id.tv_difference, context.getResources().getColor(R.color.green_0FDFB0));
                    } else {
                        helper.c(R.id.tv_difference, context.getResources().getColor(R.color.red_F35530));
                    }

                }
                break;
        }
    }
}
