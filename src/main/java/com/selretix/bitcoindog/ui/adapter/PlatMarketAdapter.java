/*
 * Binds an exchange's trading-pair rows: pair names, a coin and market label, the last price, an
 * approximate price in the user's chosen currency, and a signed change percentage. The sign of the
 * change picks one color, shared by the percent text and the price. SettingsStore.getUpDownColor
 * decides whether a rise shows red or green.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.payload.Chip;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.blockdog.R;

import java.util.List;

/**
 * 交易所币对市场adapter
 */
public class PlatMarketAdapter extends a_2<Chip, c_2> {

    public PlatMarketAdapter(List<Chip> data) {
        super(data);
        d(0, R.layout.item_plat_market_layout);
    }

    @Override
    protected void a(c_2 holder, Chip item) {
        switch (holder.i()) {
            case 0:
                MarketsPairBean marketsPair = (MarketsPairBean) item.getPayload();
                holder.a(R.id.tv_coin_name, marketsPair.getBase());
                holder.a(R.id.tv_target, marketsPair.getTarget());
                // Coin "Bitcoin" with market "M" gives "Bitcoin,M", with no space after the comma;
                // an empty coin name gives "-,M".
                holder.a(R.id.tv_plat, (StringUtil.isEmpty(marketsPair.getCoinNameUnify()) ? "-," : marketsPair.getCoinNameUnify() + ",") + marketsPair.getMarketNameUnify());
                double changePercent = marketsPair.getChangePercent();
                double lastPrice=marketsPair.getClose();
                // A close of exactly 0 counts as no price and shows "--".
                if (lastPrice!=0) {
                    holder.a(R.id.tv_price, NumberUtils.formatPlain(Double.valueOf(lastPrice)));
                } else {
                    holder.a(R.id.tv_price, "--");
                }

                double cnyPrice = marketsPair.getPriceCny();
                // A zero CNY price also shows "--". Otherwise the price goes through convertToUsdt
                // and is printed with approxFormat and the symbol for the current currency code.
                if (cnyPrice != 0) {
                    double price = CurrencyUtils.convertToUsdt(cnyPrice);
                    String smartSymbol = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(b_5).getCurrencyCode());
                    holder.a(R.id.tv_second_price, String.format(CurrencyUtils.approxFormat, smartSymbol, NumberUtils.formatSmart(price)));
                } else {
                    holder.a(R.id.tv_second_price, "--");
                }

                TextView tv_up_down_prompt = (TextView) holder.c(R.id.tv_up_down_prompt);
                tv_up_down_prompt.setText(NumberUtils.formatSignedPercent(marketsPair.getChangePercent()));

                // Gray stays when the change is exactly 0. With setting 0, a rise is red and a
                // fall is green; any other setting swaps them. For example, +2.5 with setting 0
                // gives red_F35530.
                int color = ContextCompat.getColor(b_5, R.color.gray_b1b1b1);
                if (changePercent > 0) {
                    if (SettingsStore.getUpDownColor() == 0) {
                        color = App.getContext().getResources().getColor(R.color.red_F35530);
                    } else {
                        color = App.getContext().getResources().getColor(R.color.green_0FDFB0);
                    }
                } else if (changePercent < 0) {
                    if (SettingsStore.getUpDownColor() == 0) {
                        color = App.getContext().getResources().getColor(R.color.green_0FDFB0);
                    } else {
                        color = App.getContext().getResources().getColor(R.color.red_F35530);
                    }
                }
                tv_up_down_prompt.setTextColor(color);
                // The price gets the same color through holder.c as the percent text.
                holder.c(R.id.tv_price, color);


                break;
        }
    }


}
