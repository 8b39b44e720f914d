/*
 * Fills rows of view type 0 with coin market data. It shows the display name, a price and 24-hour
 * volume converted through CurrencyUtils.convertToUsdt, and a signed 24-hour change. The change is
 * coloured by its sign and by the user's up/down colour setting.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.blockdog.R;
import com.selretix.bitcoindog.bean.response.CoinMarketValueBean;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.ui.payload.Stamp;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StringUtil;

import java.util.List;

public class CoinMarketAdapter extends a_2<Stamp, c_2> {
    private Context context;

    public CoinMarketAdapter(Context context, List<Stamp> items) {
        super(items);
        this.context = context;
        d(0, R.layout.item_coin_content);
    }


    @Override
    protected void a(c_2 helper, Stamp item) {
        switch (helper.i()) {
            case 0:
                final CoinMarketValueBean bean = (CoinMarketValueBean) item.getPayload();
                // The unified name is preferred. The raw name is used when the unified name is
                // empty.
                helper.a(R.id.tv_name, !StringUtil.isEmpty(bean.getNameUnify()) ? bean.getNameUnify() : bean.getName());
                helper.a(R.id.tv_price, NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(bean.getPriceCny())));
                double percent = bean.getPercentChange24H();
                // Trace: 3.5 becomes "+3.5%", -2.0 becomes "-2.0%" and 0.0 becomes "0.0%". Only
                // positive values get a plus sign added.
                String percentStr = percent > 0 ? "+" + percent + "%" : percent + "%";
                helper.a(R.id.tv_percent_change24H, percentStr);
                // With setting 0 a rise is red and a fall is green; any other setting swaps them.
                // A change of exactly zero takes the fall colour.
                if (percent > 0) {
                    if (SettingsStore.getUpDownColor() == 0) {
                        helper.c(R.id.tv_percent_change24H, context.getResources().getColor(R.color.red_F35530));
                    } else {
                        helper.c(R.id.tv_percent_change24H, context.getResources().getColor(R.color.green_0FDFB0));
                    }
                } else {
                    if (SettingsStore.getUpDownColor() == 0) {
                        helper.c(R.id.tv_percent_change24H, context.getResources().getColor(R.color.green_0FDFB0));
                    } else {
                        helper.c(R.id.tv_percent_change24H, context.getResources().getColor(R.color.red_F35530));
                    }
                }
                // Example output shape: symbol, then "/", then the converted volume in compact
                // form with 1 as the second formatting argument.
                helper.a(R.id.tv_volume_24HCny, bean.getSymbol() + "/" + NumberUtils.formatCompactCn(CurrencyUtils.convertToUsdt(bean.getVolume24HCny()), 1));

                break;
        }
    }
}
