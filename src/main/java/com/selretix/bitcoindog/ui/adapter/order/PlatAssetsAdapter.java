/*
 * Shows a platform assets list: one header row with total assets and today's and this month's
 * profit and loss, then one row per coin built from CoinAssetsBean payloads. Header money goes
 * through CurrencyUtils.convertToUsdt before formatting, and signed values take their color from
 * PriceColorUtils. Each coin row can expand a more-info panel with buy, sell and detail actions.
 * The expanded flag lives on the bean itself, so it survives rebinding. Opening one row first
 * collapses every other expanded row.
 */
package com.selretix.bitcoindog.ui.adapter.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;
import com.selretix.bitcoindog.bean.trans.TransactionHeaderBean;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.activity.TransDetailActivity;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.blockdog.R;

import java.util.List;

/**
 * Payloads are cast without checks, so type 1 must carry a TransactionHeaderBean and type 2 a
 * CoinAssetsBean.
 */
public class PlatAssetsAdapter extends com.a.a.a.a.a_2<Tag, c_2> {
    public PlatAssetsAdapter(List<Tag> data) {
        super(data);
        d(1, R.layout.item_header_platassets_layout);
        d(2, R.layout.item_plat_assets_layout);

    }

    @Override
    protected void a(c_2 seedHelper, Tag item) {
        switch (item.getType()) {
            case 1: {
                TransactionHeaderBean headerBean = (TransactionHeaderBean) item.getPayload();
                // Currency symbol for the chosen currency code, two spaces, then the converted
                // total trimmed to two decimals.
                seedHelper.a(R.id.tv_total_assets, SpanUtils.colorize(b_5,
                        ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(b_5)
                                                                                 .getCurrencyCode())
                                + "  " + NumberUtils.formatTrimmedDecimal(CurrencyUtils.convertToUsdt(headerBean.totalAssets), 2),
                        18, R.color.gray_b1b1b1));
                seedHelper.a(R.id.tv_today_profit_and_loss, NumberUtils.formatAdaptive(CurrencyUtils.convertToUsdt(headerBean.todayProfit), 2));
                seedHelper.a(R.id.tv_today_profit_and_loss_percent, NumberUtils.formatSignedPercent(headerBean.todayProfitPercent));
                seedHelper.a(R.id.tv_profit_and_loss_month, NumberUtils.formatAdaptive(CurrencyUtils.convertToUsdt(headerBean.monthProfit), 2));

                // Today's amount and percent share the color picked from the percent; the month
                // field is colored by its profit amount.
                int todayColor = PriceColorUtils.getPriceColor(b_5, headerBean.todayProfitPercent);
                seedHelper.c(R.id.tv_today_profit_and_loss, todayColor);
                seedHelper.c(R.id.tv_today_profit_and_loss_percent, todayColor);
                seedHelper.c(R.id.tv_profit_and_loss_month, PriceColorUtils.getPriceColor(b_5, headerBean.monthProfit));
                break;
            }
            case 2: {
                CoinAssetsBean baseBean = (CoinAssetsBean) item.getPayload();
                seedHelper.a(R.id.tv_coin_name, baseBean.coinName);
                // Only the label up to and including the first colon gets the label color: for a
                // label "Available:%s", availableIndex is 10, so characters 0 to 9 are colored.
                int availableIndex = b_5.getString(R.string.msg_available).indexOf(":") + 1;
                seedHelper.a(R.id.tv_available_cout, SpanUtils.colorizeRange(b_5, String.format(b_5.getString(R.string.msg_available),
                        NumberUtils.toPlainString2(baseBean.availableCount)), 9,
                        R.color.color_search_market_value, 0, availableIndex));
                int disIndex = b_5.getString(R.string.msg_disable).indexOf(":") + 1;
                seedHelper.a(R.id.tv_disable_cout, SpanUtils.colorizeRange(b_5, String.format(b_5.getString(R.string.msg_disable),
                        NumberUtils.toPlainString2(baseBean.disableCount)), 9, R.color.color_search_market_value, 0, disIndex));
                // The label ends one character before the placeholder: for "Total: %s", '%' sits
                // at 7, so totalIndex is 6 and "Total:" is colored.
                int totalIndex = b_5.getString(R.string.msg_total).indexOf("%") - 1;
                seedHelper.a(R.id.tv_total_cout, SpanUtils.colorizeRange(b_5, String.format(b_5.getString(R.string.msg_total),
                        NumberUtils.toPlainString2(baseBean.totalCount)), 10, R.color.color_search_market_value, 0, totalIndex));
                seedHelper.a(R.id.tv_price, SpanUtils.colorize(b_5, "¥ " + NumberUtils.formatAdaptive(baseBean.price, 2), 14, R.color.white));

                // A plus sign is added only for values above zero; zero shows no sign.
                seedHelper.a(R.id.tv_up_down_money, (baseBean.upAndDowMoney> 0.0 ? "+" : "") +
                        NumberUtils.formatAdaptive(baseBean.upAndDowMoney, 2));
                // upAndDown is scaled by 100 before formatting, so 0.05 is passed as 5.
                seedHelper.a(R.id.tv_up_down_prompt,
                        NumberUtils.formatSignedPercent(baseBean.upAndDown*100));

                // isDisableExpand hides both change fields and keeps the panel hidden whatever
                // isExPand holds.
                seedHelper.c(R.id.tv_up_down_prompt).setVisibility(baseBean.isDisableExpand?View.GONE:View.VISIBLE);
                seedHelper.c(R.id.tv_up_down_money).setVisibility(baseBean.isDisableExpand?View.GONE:View.VISIBLE);

                seedHelper.c(R.id.tv_up_down_prompt,PriceColorUtils.getPriceColor(b_5,baseBean.upAndDown));
                seedHelper.c(R.id.rl_more_info).setVisibility(baseBean.isExPand&&!baseBean.isDisableExpand?View.VISIBLE:View.GONE);

                seedHelper.c(R.id.lin_content).setOnClickListener(v -> toggleExpand(baseBean, seedHelper, v));
                seedHelper.c(R.id.tv_buy_in).setOnClickListener(v -> openBuy(baseBean, v));
                seedHelper.c(R.id.tv_sell_out).setOnClickListener(v -> openSell(baseBean, v));
                seedHelper.c(R.id.tv_detail).setOnClickListener(v -> openDetail(baseBean, v));
                break;
            }
        }
    }

    /**
     * Disabled rows ignore taps; otherwise the bean's flag and the panel visibility are flipped
     * together.
     */
    private void toggleExpand(CoinAssetsBean bean, c_2 holder, View v) {
        if (bean.isDisableExpand) return;
        if (bean.isExPand) {
            bean.isExPand = false;
            holder.c(R.id.rl_more_info).setVisibility(View.GONE);
        } else {
            // The flag is set after the call because collapseOthers clears every expanded bean,
            // and on screen it would hide this row's panel too.
            collapseOthers();
            bean.isExPand = true;
            holder.c(R.id.rl_more_info).setVisibility(View.VISIBLE);
        }
    }

    /**
     * openBuy, openSell and openDetail differ only in the int passed to TransDetailActivity.start:
     * 0, 5 and 2.
     */
    private void openBuy(CoinAssetsBean bean, View view) {
        TransDetailActivity.start(b_5, bean.transMarketsPairBean(), 0, bean.availableCount);
    }

    private void openSell(CoinAssetsBean bean, View view) {
        TransDetailActivity.start(b_5, bean.transMarketsPairBean(), 5, bean.availableCount);
    }

    private void openDetail(CoinAssetsBean bean, View view) {
        TransDetailActivity.start(b_5, bean.transMarketsPairBean(), 2, bean.availableCount);
    }

    /**
     * Clears isExPand on every coin bean in the list but hides panels directly only for rows
     * between the first and last visible positions; other rows pick up the cleared flag when
     * bound. The list's layout manager must be a LinearLayoutManager, since it is cast.
     */
    public void collapseOthers() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) b().getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = 0; i < a(); i++) {
            Tag item = g(i);
            // Header rows and payloads that are not CoinAssetsBean are skipped.
            if (item == null || item.getType() != 2) continue;
            Object payload = item.getPayload();
            if (payload == null || !(payload instanceof CoinAssetsBean)) continue;
            CoinAssetsBean baseBean = (CoinAssetsBean) payload;
            if (baseBean.isExPand) {
                baseBean.isExPand = false;
                // only rows on screen have a bound holder whose view needs hiding
                if (i >= first && i <= last) {
                    RecyclerView.ViewHolder holder = b().findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        ((c_2) holder).c(R.id.rl_more_info).setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
