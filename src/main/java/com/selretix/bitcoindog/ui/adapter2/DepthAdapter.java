/*
 * Binds a list of Badge items by their getType() value: type 1 passes a DepthBean's bid and ask
 * rates to a BuySellView, type 2 shows one row of buy and sell price and volume, and type 3 draws
 * a depth LineChart through a DepthChart helper with a DepthHighlightView laid over it. The chart
 * is drawn only while chartPending is true, and the first type 3 bind with a DepthBean clears the
 * flag, so later binds leave the chart alone until markChartPending sets it again. Every request
 * for the depth chart layout gets back one shared holder.
 */
package com.selretix.bitcoindog.ui.adapter2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.DepthChart;
import com.selretix.bitcoindog.ui.payload.Badge;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.widget.BuySellView;
import com.selretix.bitcoindog.widget.chart.DepthHighlightView;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public class DepthAdapter extends a_2<Badge, c_2> {
    // a new list has not drawn its chart yet: its first bind with chart data draws it
    public boolean chartPending = true;
    /**
     * Built on the first request for the depth chart layout and handed back on every later one, so
     * the LineChart bound into depthHelper stays the same view.
     */
    c_2 depthPicHolder;
    /**
     * Created once in the constructor with the given context and reused for every chart draw;
     * releaseHelper calls clear on it.
     */
    private DepthChart depthHelper;

    public DepthAdapter(Context context, List<Badge> data) {
        super(data);
        d(1, R.layout.item_ensure_price_header);
        d(2, R.layout.item_ensure_price_layout);
        d(3, R.layout.item_ensure_depth_pic);
        depthHelper = new DepthChart(context);
    }

    public void releaseHelper() {
        if (depthHelper != null) {
            depthHelper.clear();
        }
    }

    /**
     * Lets the next type 3 bind with a DepthBean draw the chart again; without this call, binding
     * new depth data leaves the chart showing the old data.
     */
    public void markChartPending() {
        chartPending = true;
    }

    @Override
    protected c_2 e(ViewGroup parent, int viewType) {
        // The depth chart holder is created once and reused
        if (viewType == R.layout.item_ensure_depth_pic) {
            // Only the first call builds the holder; later calls return it even when the parent
            // differs.
            if (depthPicHolder == null) {
                View view = a(viewType, parent);
                depthPicHolder = new c_2(view);
            }
            return depthPicHolder;
        } else {
            return a(a(viewType, parent));
        }
    }


    @Override
    protected void a(c_2 holder, Badge item) {
        switch (item.getType()) {
            case 1:
                Object obj = item.getPayload();
                if (obj != null && obj instanceof DepthBean) {
                    DepthBean depthData = (DepthBean) obj;
                    BuySellView buySellView = (BuySellView) holder.c(R.id.buy_and_sell_view);
                    buySellView.setValues(depthData.bidsRate, depthData.askRate);
                }
                break;
            case 2:
                obj = item.getPayload();
                if (obj != null && obj instanceof DepthBean) {
                    // The value from holder.f() minus one indexes both lists, so a value of 1
                    // reads entry 0 of buyData and of sellData; both lists must hold that index or
                    // get throws IndexOutOfBoundsException.
                    int position = holder.f();
                    DepthBean depthData = (DepthBean) obj;
                    DepthBean.DepthInfo buydepthData = depthData.buyData.get(position - 1);
                    DepthBean.DepthInfo selldepthData = depthData.sellData.get(position - 1);
                    // Buy volumes take the color getPriceColor gives for 1.0 and sell volumes the
                    // color it gives for -1.0; prices get no color here.
                    int upColor = PriceColorUtils.getPriceColor(b_5, 1.0);
                    int downColor = PriceColorUtils.getPriceColor(b_5, -1.0);
                    holder.a(R.id.tv_buy_price, NumberUtils.toPlainString2(buydepthData.price));
                    holder.a(R.id.tv_buy_volume, NumberUtils.toPlainString2(buydepthData.account));
                    holder.a(R.id.tv_sell_price, NumberUtils.toPlainString2(selldepthData.price));
                    holder.a(R.id.tv_sell_volume, NumberUtils.toPlainString2(selldepthData.account));
                    holder.c(R.id.tv_buy_volume, upColor);
                    holder.c(R.id.tv_sell_volume, downColor);
                }
                break;
            case 3:
                obj = item.getPayload();
                if (obj != null && obj instanceof DepthBean) {
                    // The flag is cleared before drawing, so any later bind skips this block even
                    // if it carries a different DepthBean.
                    if (chartPending) {
                        chartPending = false;
                        LineChart chart = (LineChart) holder.c(R.id.lin_chart);
                        DepthHighlightView highlightView = (DepthHighlightView) holder.c(R.id.depth_hight_view);
                        highlightView.bindChart(chart);
                        highlightView.setLayoutMode(2, DensityUtil.dp2px(b_5, 243.0F));
                        DepthBean depthData = (DepthBean) obj;
                        // The last buyData entry's price becomes the highlight's middle value;
                        // with an empty buyData the middle value is not set and the highlight is
                        // not reset, but the chart still gets the depth data.
                        if (!depthData.buyData.isEmpty()) {
                            highlightView.setMidValue(depthData.buyData.get(depthData.buyData.size() - 1).price);
                            Log.e("TAG", "tree 中间价格 ====:" + depthData.buyData.get(depthData.buyData.size() - 1).price);
                            highlightView.reset();
                        }
                        // The helper is bound to this holder's chart before setDepth, so the data
                        // goes to the view on screen.
                        depthHelper.bindChart(chart);
                        depthHelper.setDepth(depthData);
                    }
                }
                break;
        }
    }
}
