/*
 * Binds turnover items of GenericTag by getType(): a section title, single trade rows, a header
 * with the buy and sell legend colors, and price-band distribution rows drawn with a TurnoverView.
 * Trade rows pick their color from the trade type and the up/down color setting in SettingsStore,
 * while the legend and distribution rows get theirs from PriceColorUtils. Type 1 is given a layout
 * in the constructor but has no case in the switch, so nothing in its row is set here.
 */
package com.selretix.bitcoindog.ui.adapter2;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.bean.TurnoverBean;
import com.selretix.bitcoindog.bean.TurnoverDistributionBean;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.ui.payload.GenericTag;
import com.selretix.bitcoindog.util.DateFormatter;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.widget.chart.TurnoverView;
import com.selretix.blockdog.R;

import java.util.List;

public class TurnoverAdapter extends a_2<GenericTag, c_2> {

    public TurnoverAdapter(List<GenericTag> data) {
        super(data);
        d(1, R.layout.item_turnover_order_detail_title);
        d(2, R.layout.item_summar_title);
        d(3, R.layout.item_turnover_order_detail);
        d(5, R.layout.item_turnover_header_distribution);
        d(4, R.layout.item_turnover_order_distribution);
    }

    @Override
    protected void a(c_2 holder, GenericTag item) {
        switch (item.getType()) {
            case 2:
                holder.a(R.id.tv_title, (String) item.getPayload());
                break;
            case 3:
                Object payload = item.getPayload();
                if (payload != null && payload instanceof TurnoverBean) {
                    TurnoverBean turnoverBean = (TurnoverBean) payload;
                    // A type 1 trade is labeled msg_turnover_type_sell, every other type
                    // msg_turnover_type_buy.
                    holder.a(R.id.tv_time, DateFormatter.formatTime(turnoverBean.getTime(), false));
                    holder.a(R.id.tv_price, NumberUtils.toPlainString2(turnoverBean.getPrice()));
                    holder.a(R.id.tv_order, NumberUtils.formatSmart(turnoverBean.getAmount()));
                    holder.a(R.id.tv_direction, b_5.getString(turnoverBean.getType() == 1 ? R.string.msg_turnover_type_sell : R.string.msg_turnover_type_buy));
                    ContextCompat.getColor(b_5, R.color.gray_b1b1b1);
                    // Type 2 with setting 0 gives red_F35530 and with any other setting
                    // green_0FDFB0; any type other than 2 gets the reverse, so a type 1 trade with
                    // setting 0 is green.
                    int color = 0;
                    if (turnoverBean.getType() == 2) {
                        if (SettingsStore.getUpDownColor() == 0) {
                            color = App.getContext().getResources().getColor(R.color.red_F35530);
                        } else {
                            color = App.getContext().getResources().getColor(R.color.green_0FDFB0);
                        }
                    } else {
                        if (SettingsStore.getUpDownColor() == 0) {
                            color = App.getContext().getResources().getColor(R.color.green_0FDFB0);
                        } else {
                            color = App.getContext().getResources().getColor(R.color.red_F35530);
                        }
                    }
                    // The same color goes to direction, price and amount, so one trade row reads
                    // in one color.
                    holder.c(R.id.tv_direction, color);
                    holder.c(R.id.tv_price, color);
                    holder.c(R.id.tv_order, color);
                }
                break;
            case 4:
                // Type 4 items must carry a DistributionBean payload; the cast has no type check.
                TurnoverDistributionBean.DistributionBean distributionData = (TurnoverDistributionBean.DistributionBean) item.getPayload();
                TurnoverView turnoverView = (TurnoverView) holder.c(R.id.turnover_order);
                // bindsPercent and asksPercent are passed to the bar as they are.
                turnoverView.setRatios(distributionData.bindsPercent, distributionData.asksPercent);
                holder.a(R.id.tv_price_section, distributionData.getKey());
                // The net value is both the formatted text and the value given to getPriceColor,
                // so a band's color follows its net the way the legend follows 1.0 and -1.0.
                holder.a(R.id.tv_only_buy, NumberUtils.formatCompactCnSimple(distributionData.getNet()));
                holder.c(R.id.tv_only_buy, PriceColorUtils.getPriceColor(b_5, distributionData.getNet()));
                break;
            case 5:
                View viewBuy = holder.c(R.id.view_buy_color);
                View viewSell = holder.c(R.id.view_sell_color);
                // The legend uses the same getPriceColor calls as the rows, 1.0 for buy and -1.0
                // for sell, so it matches them under either color setting.
                viewBuy.setBackgroundColor(PriceColorUtils.getPriceColor(b_5, 1.0));
                viewSell.setBackgroundColor(PriceColorUtils.getPriceColor(b_5, -1.0));
                break;
        }
    }
}
