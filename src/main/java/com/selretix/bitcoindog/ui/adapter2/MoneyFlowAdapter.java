/*
 * Binds a mixed list of Ticket items by getType(): title rows with an optional right label, a bar
 * chart of money flow, a scatter chart of big orders, single big order rows, money flow rows and a
 * header whose text carries the current currency symbol. Two chart helpers are built in the
 * constructor and bound to their chart views on each bind of those rows. The big order chart gets
 * new orders only while monitorPending is true, and the first type 3 bind with a payload clears
 * it. The big order monitor layout is served by one holder kept for the adapter's lifetime.
 */
package com.selretix.bitcoindog.ui.adapter2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.BigOrderBean;
import com.selretix.bitcoindog.bean.MoneyFlowTimeBean.DataBean.FlowerBean;
import com.selretix.bitcoindog.bean.member.MoneyTitle;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.BigOrderChart;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.MoneyFlowChartHelper;
import com.selretix.bitcoindog.ui.payload.Ticket;
import com.selretix.bitcoindog.util.DateFormatter;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

public class MoneyFlowAdapter extends a_2<Ticket, c_2> {
    /**
     * Starts false, so no orders reach the scatter chart until markMonitorPending has been called
     * at least once.
     */
    public boolean monitorPending = false;
    /**
     * Reconfigures its BarChart on every type 8 bind and gets new flow data whenever that item's
     * payload is non-null.
     */
    MoneyFlowChartHelper flowChartHelper;
    /**
     * Built on the first request for the big order monitor layout and returned on every later one.
     */
    private c_2 monitorHolder;
    private Context context;
    /**
     * Bound to the ScatterChart on each type 3 bind; it receives orders only when monitorPending
     * allows it.
     */
    BigOrderChart monitorChartHelper;

    public MoneyFlowAdapter(Context context, List<Ticket> data) {
        super(data);
        this.context = context;
        d(1, R.layout.item_money_title_layout);
        d(2, R.layout.item_money_flow_head_title);
        d(8, R.layout.item_money_flow_pic_layout);
        d(5, R.layout.item_money_flow_layout);
        d(3, R.layout.item_big_order_monitor_layout);
        d(9, R.layout.item_money_award_head_title);
        d(4, R.layout.item_money_recent_layout);
        flowChartHelper = new MoneyFlowChartHelper(this.context);
        monitorChartHelper = new BigOrderChart(this.context);
    }

    @Override
    public c_2 d(ViewGroup parent, int viewType) {
        return super.d(parent, viewType);
    }

    public void markMonitorPending() {
        monitorPending = true;
    }

    @Override
    protected c_2 e(ViewGroup parent, int viewType) {
        // The big order monitor holder is created once and reused
        if (viewType == R.layout.item_big_order_monitor_layout) {
            // Later calls return the same holder whatever the parent.
            if (monitorHolder == null) {
                View view = a(viewType, parent);
                monitorHolder = new c_2(view);
            }
            return monitorHolder;
        } else {
            return a(a(viewType, parent));
        }
    }

    @Override
    protected void a(c_2 holder, Ticket item) {
        switch (item.getType()) {
            case 1:
                // Type 1 items must carry a MoneyTitle payload, as the cast has no type check and
                // any other payload throws ClassCastException.
                MoneyTitle title = (MoneyTitle) item.getPayload();
                holder.a(R.id.tv_title, title.leftTitle);
                View rightTile = holder.c(R.id.tv_right_title);

                // When com.b.a.a.a_2.a(rightTitle) is false the right title is filled in and
                // shown; otherwise it is hidden with GONE, which also removes its space.
                if (!com.b.a.a.a_2.a(title.rightTitle)) {
                    // The literal "unit", in any letter case, is not shown as is: it becomes
                    // msg_uint_tip formatted with the symbol of the currency code
                    // ExchangeRateManager holds, so the label follows the chosen currency.
                    if ("unit".equalsIgnoreCase(title.rightTitle)) {
                        String symbol = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(context).getCurrencyCode());
                        holder.a(R.id.tv_right_title, String.format(context.getString(R.string.msg_uint_tip), symbol));
                    } else {
                        holder.a(R.id.tv_right_title, title.rightTitle);
                    }
                    rightTile.setVisibility(View.VISIBLE);
                } else {
                    rightTile.setVisibility(View.GONE);
                }
                break;
            case 8:
                // setupChart runs on every bind, even when the payload is null and no flow data is
                // set.
                BarChart chart = (BarChart) holder.c(R.id.line_chart);
                flowChartHelper.setupChart(chart);
                if (item.getPayload() != null) {
                    flowChartHelper.setFlowData((List) item.getPayload());
                }
                break;
            case 3:
                // The chart is rebound on each bind, but orders are set at most once per
                // markMonitorPending call: the flag is cleared before setOrders, so rebinding the
                // same item does not pass its orders again.
                ScatterChart chLineChart = (ScatterChart) holder.c(R.id.chart_monitor);
                monitorChartHelper.bindChart(chLineChart);
                if (item.getPayload() != null && monitorPending) {
                    monitorPending = false;
                    Log.e("TAG", "tree set big order monitor:" + ((List) item.getPayload()).size());
                    monitorChartHelper.setOrders((List) item.getPayload());
                }
                break;
            case 4:
                BigOrderBean.ListBean bigOrderBean = (BigOrderBean.ListBean) item.getPayload();
                // isRedUpTrend chooses between the green sell and red buy icons and the plain
                // pair, and isChineseLocale between each icon and its _en variant; type 1 orders
                // take the sell icon and the color for -1.0, every other type the buy icon and the
                // color for 1.0.
                int sellUriRes = PriceColorUtils.isRedUpTrend(context) ? (PriceColorUtils.isChineseLocale(context) ? R.mipmap.pic_sell_green : R.mipmap.pic_sell_green_en)
                        : (PriceColorUtils.isChineseLocale(context) ? R.mipmap.pic_sell : R.mipmap.pic_sell_en);
                int buyResUri = PriceColorUtils.isRedUpTrend(context) ? (PriceColorUtils.isChineseLocale(context) ? R.mipmap.pic_buy_red : R.mipmap.pic_buy_red_en)
                        : (PriceColorUtils.isChineseLocale(context) ? R.mipmap.pic_buy : R.mipmap.pic_buy_en);
                holder.b(R.id.img_pic_type, bigOrderBean.getType() == 1 ? sellUriRes : buyResUri);
                int buyColor = PriceColorUtils.getPriceColor(context, bigOrderBean.getType() == 1 ? -1.0 : 1.0);
                // getTime() is divided by 1000 before formatting, so 90000 becomes 90; the integer
                // division drops any remainder.
                holder.a(R.id.tv_time, DateFormatter.formatDateHourMinute(bigOrderBean.getTime() / 1000L, false));
                // The CNY total is converted with convertToUsdt first, then passed to
                // formatCompactCn with the argument 2.
                holder.a(R.id.tv_money, NumberUtils.formatCompactCn(CurrencyUtils.convertToUsdt(bigOrderBean.getTotalPriceCny()), 2));
                holder.c(R.id.tv_money, buyColor);
                holder.a(R.id.tv_price, NumberUtils.formatSmart(bigOrderBean.getPrice()));
                holder.a(R.id.tv_volume, NumberUtils.formatOneDecimal(bigOrderBean.getAmount()));
                break;
            case 5:
                // Inflow gets the color for 1.0 and outflow the color for -1.0; net inflow gets no
                // color here, so a reused row keeps whatever color its view already has.
                FlowerBean flowerBean = (FlowerBean) item.getPayload();
                holder.a(R.id.tv_time, flowerBean.title);
                int upColor = PriceColorUtils.getPriceColor(context, 1.0);
                holder.a(R.id.tv_buy_in, NumberUtils.formatCompactCn(CurrencyUtils.convertToUsdt(flowerBean.getIn()), 2));
                holder.c(R.id.tv_buy_in, upColor);
                holder.a(R.id.tv_sell_out, NumberUtils.formatCompactCn(CurrencyUtils.convertToUsdt(flowerBean.getOut()), 2));
                int downColor = PriceColorUtils.getPriceColor(context, -1.0);
                holder.a(R.id.tv_in_flow, NumberUtils.formatCompactCn(CurrencyUtils.convertToUsdt(flowerBean.getNetInflow()), 2));
                holder.c(R.id.tv_sell_out, downColor);
                break;
            case 9:
                // The currency symbol is read at bind time, so the header follows a change of
                // currency code on its next bind.
                String symbol = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(context).getCurrencyCode());
                holder.a(R.id.tv_last_price_tip, String.format(context.getString(R.string.msg_money_tip), symbol));
                break;

        }
    }


}
