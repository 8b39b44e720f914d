/*
 * Drives a trading screen list whose first row is a single order-entry header and whose later rows
 * show RecentEnSureInfo entries. The header holds price, amount and total fields, two order-book
 * columns, a depth chart and the buy/sell controls. The header holder is built once and kept in
 * headerHolder. While it exists, the update and set methods write straight into it. They also keep
 * their data in fields (depth, pairHead, availableAmount, availableCoin), which binding the header
 * replays. Price, amount and total editing goes to a TransPriceLinker, and placing the order goes
 * to a TransOrderHelper; both are told the side, pair, rate and balance as these change.
 */
package com.selretix.bitcoindog.ui.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.bean.MarketPairHeadBean;
import com.selretix.bitcoindog.bean.trans.BuyAndSellPresenter;
import com.selretix.bitcoindog.bean.trans.RecentEnSureInfo;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.DepthChartHelper;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.TransPriceLinker;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.TransOrderHelper;
import com.selretix.bitcoindog.ui.activity.DetailPairsActivity;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.DateFormatter;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.KeyboardUtils;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.bitcoindog.widget.BuyAndSellMarketPriceView;
import com.selretix.bitcoindog.widget.MyTransEditView;
import com.selretix.bitcoindog.widget.RoudTextView;
import com.selretix.bitcoindog.widget.chart.DepthHighlightView;
import com.selretix.bitcoindog.widget.readmoreview.DrawableSpan;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag type 1 is the header row and type 2 a RecentEnSureInfo row, as the switch in the bind
 * override shows.
 */
public class BuySellAdapter extends com.a.a.a.a.a_2<Tag, com.a.a.a.a.c_2> {

/**
 * Gets the pair from setCoin, the close price from updatePairHead and the balance from
 * setAvailable, and sends the order in submitOrder.
 */
TransOrderHelper tradeHelper;
/**
 * 1 is a limit order and 2 a market order; set by the two mode tabs and passed as is to
 * submitOrder.
 */
int orderType = 1;
private TransPriceLinker editHelper;
  /**
   * The single header holder, reused on every rebind; it stays null until the header row is first
   * created, which is why each update method checks it before touching views.
   */
  com.a.a.a.a.c_2 headerHolder;
BuyAndSellPresenter presenter;
/**
 * side uses the same convention as setSide: 1 for buy, any other value for sell; the presenter
 * goes to the TransPriceLinker and is kept for the cached chart data.
 */
public BuySellAdapter(Context context, List<Tag> data, int side, BuyAndSellPresenter presenter) {
    super(data);
    this.context = context;
    this.side = side;

    d(1, R.layout.item_trans_header_buy_and_sell_layout);
    d(2, R.layout.item_trans_buy_and_sell_price_layout);

    editHelper = new TransPriceLinker(presenter);
    this.tradeHelper =  new TransOrderHelper(this.context);
    this.presenter = presenter;
    editHelper.setMode(side);
    depthChartHelper = new DepthChartHelper(context);
}

private Context context;
private int side = 1;
private CoinBean coin;
/**
 * Set once the price field has been pre-filled from a pair head, so later ticks do not overwrite
 * the field; reset clears it so the next pair head fills it again.
 */
private boolean priceFilled = false;
public boolean enabled = true;
public String availableCoin;
/**
 * Last balance given to setAvailable, replayed when the header row is bound again.
 */
private double availableAmount;
private DepthChartHelper depthChartHelper;
/**
 * coin must be non-null, since its market and symbol are read directly; the linker then refreshes
 * its units for the new pair.
 */
public void setCoin(CoinBean coin) {
    this.coin = coin;
    tradeHelper.setPair(coin.getMarket(),coin.getSymbol());
    if (editHelper != null) {
        editHelper.refreshUnit();
    }
}

/**
 * Updates the header button at once when the header exists: side 1 gets the up color and buy
 * label, any other value the down color and sell label.
 */
public void setSide(int side) {
    this.side = side;
    if (headerHolder != null) {
        int color = PriceColorUtils.getPriceColor(context, side == 1 ? 1 : -1);
        final RoudTextView headerBtn = headerHolder.c(R.id.tv_option);
        headerBtn.setFillColor(color);
        headerBtn.setText(side == 1 ? R.string.msg_buy_other : R.string.msg_sell_other);
    }
    editHelper.setMode(side);
}

/**
 * With clearPriceInputs true, it also drops the cached depth and pair head and zeroes the value
 * updatePairHead passed to tradeHelper.setAvailable. With false, the shown price text stays, and
 * only the balance state and price color are cleared.
 */
public void reset(boolean clearPriceInputs) {
    if (clearPriceInputs) {
        depth = null;
        pairHead = null;
        tradeHelper.setAvailable(0);
    }
    tradeHelper.setBalanceLimit(0);

    // Cleared in both cases, so the next updatePairHead pre-fills the price field again.
    priceFilled = false;
    availableCoin = "";
    availableAmount = 0;
    if (headerHolder != null) {
        headerHolder.a(R.id.tv_available_coin, "--");
        if (clearPriceInputs) {
            headerHolder.a(R.id.tv_current_price, "--");
        }
        headerHolder.c(R.id.tv_current_price, ContextCompat.getColor(context, R.color.gray_b1b1b1));
    }

    if(editHelper != null){
        editHelper.reset(clearPriceInputs);
    }else{
        Log.e("TAG", "tree error reset edit===");
    }
}

DepthBean depth;
/**
 * A null depth clears both order-book columns but leaves the stored depth field as it was, so a
 * later header bind replays that older book.
 */
public void updateDepth(DepthBean depth) {
    if (depth == null) {
        if (headerHolder != null) {
            ((BuyAndSellMarketPriceView) headerHolder.c(R.id.buy_price_view)).clear();
            ((BuyAndSellMarketPriceView) headerHolder.c(R.id.sell_price_view)).clear();
        }
        return;
    } else {
        this.depth = depth;
    }
    if (headerHolder != null) {
        BuyAndSellMarketPriceView view = headerHolder.c(R.id.buy_price_view);
        if (view != null && depth.buyData != null) {
            view.clear();
            // The buy column always uses the up color (1) and the sell column the down color (-1).
            view.setColor(PriceColorUtils.getPriceColor(context, 1));
            for (int i = 0; i < depth.buyData.size(); i++) {
                DepthBean.DepthInfo info = depth.buyData.get(i);
                // A null entry is skipped but i still advances, so every entry keeps its list
                // position in the view.
                if (info == null) continue;
                view.setItem(i, NumberUtils.toPlainString2(info.price), NumberUtils.toPlainString2(info.account));
            }
        }
        BuyAndSellMarketPriceView view2 = headerHolder.c(R.id.sell_price_view);
        if (view2 != null && depth.sellData != null) {
            view2.clear();
            view2.setColor(PriceColorUtils.getPriceColor(context, -1));
            for (int i = 0; i < depth.sellData.size(); i++) {
                DepthBean.DepthInfo info = depth.sellData.get(i);
                if (info == null) continue;
                view2.setItem(i, NumberUtils.toPlainString2(info.price), NumberUtils.toPlainString2(info.account));
            }
        }
    }
}

MarketPairHeadBean pairHead;
/**
 * Null input is ignored; the first pair head after construction or reset also writes its close
 * price into the price field, while later ones only update the shown price, arrow and rates.
 */
public void updatePairHead(MarketPairHeadBean pairHead) {
    if (pairHead == null) return;
    this.pairHead = pairHead;
    if (headerHolder != null) {
        headerHolder.a(R.id.tv_current_price, NumberUtils.toPlainString2(pairHead.getClose()));
        headerHolder.c(R.id.tv_current_price, PriceColorUtils.getPriceColor(context, pairHead.getChangePercent()));
        final ImageView imgView = headerHolder.c(R.id.img_dir);
        // A change of exactly zero counts as down; the arrow color swaps depending on whether red
        // means up in PriceColorUtils.isRedUpTrend.
        imgView.setImageResource(pairHead.getChangePercent() > 0
                ? (PriceColorUtils.isRedUpTrend(context) ? R.mipmap.ic_red_trans_up : R.mipmap.ic_green_trans_up)
                : (PriceColorUtils.isRedUpTrend(context) ? R.mipmap.ic_green_trans_down : R.mipmap.ic_red_trans_down));
        if (!priceFilled) {
            priceFilled = true;
            ((MyTransEditView) headerHolder.c(R.id.edit_price)).setText(NumberUtils.toPlainString2(pairHead.getClose()));
        }
    }
    if (editHelper != null) {
        editHelper.setRate(pairHead.getClose());
    }
    // reset(true) sets this value back to 0.
    tradeHelper.setAvailable(pairHead.getClose());
}

public void setRange(int min, int max) {
    editHelper.setPrecision(min, max);
}

/**
 * Stores the balance for replay on rebind and gives it to both the linker and the order helper;
 * the header text is only written once a coin has been set, and an empty coin name shows "--".
 */
public void setAvailable(double num, String coin) {

    this.availableAmount = num;
    this.availableCoin = coin;

    editHelper.setLastInputValue(num);
    tradeHelper.setBalanceLimit(num);
    editHelper.setLastInputValue(num);
    if (headerHolder != null && headerHolder != null && this.coin != null) {
        if (TextUtils.isEmpty(coin)) {
            headerHolder.a(R.id.tv_available_coin, "--");
        } else {
            String content = String.format(context.getString(R.string.msg_available_coin),
                    coin, NumberUtils.toPlainString2(availableAmount));
            // Colors from just after the first colon to the end: for content "BTC: 1.5", start is
            // 4, so " 1.5" is colored; with no colon, start is 0 and the whole text is colored.
            int start = content.indexOf(":") + 1;
            headerHolder.a(R.id.tv_available_coin, SpanUtils.colorizeRange(context, content, 17, R.color.main_yellow, start, content.length()));
        }
    }
}

/**
 * When viewType equals the header layout id, it builds a holder only the first time and returns
 * that same one afterwards, so the header's views and typed text survive; other layouts get a new
 * holder each call.
 */
@Override
protected c_2 e(ViewGroup parent, int viewType) {
    if (viewType == R.layout.item_trans_header_buy_and_sell_layout) {
        if (headerHolder == null) {
            View view = a(viewType, parent);
            headerHolder = new c_2(view);
        }
        return headerHolder;
    }
    return a(a(viewType, parent));
}

/**
 * The header row replays the stored balance and depth, wires the edit fields and sets every
 * listener; trade rows only fill text and colors.
 */
@Override
protected void a(c_2 helper, Tag item) {
    switch (item.getType()) {
        case 1: {
            // Replays the last balance, since setAvailable may have run before the header existed.
            setAvailable(availableAmount, availableCoin);
            editHelper.bindViews((MyTransEditView) helper.c(R.id.edit_price)
                    , (MyTransEditView) helper.c(R.id.edit_number)
                    , (MyTransEditView) helper.c(R.id.edit_total_money)
                    , (TextView) helper.c(R.id.tv_second_price));
            editHelper.attachListeners();

            int color = PriceColorUtils.getPriceColor(context, side == 1 ? 1 : -1);
            final RoudTextView headerBtn = helper.c(R.id.tv_option);
            headerBtn.setFillColor(color);
            headerBtn.setText(side == 1 ? R.string.msg_buy_in : R.string.msg_sell_out);

            // Tab selection and dots are restored from orderType so the chosen mode shows after a
            // rebind; field visibility is changed only in the two mode click handlers.
            helper.c(R.id.tv_limit_price).setSelected(orderType == 1);
            helper.c(R.id.tv_market_price).setSelected(orderType == 2);
            TextView limitPriceView = helper.c(R.id.tv_limit_price);
            TextView marketPriceView = helper.c(R.id.tv_market_price);
            limitPriceView.setText(buildTitleWithDot(context.getString(R.string.msg_limit_price), orderType == 1));
            marketPriceView.setText(buildTitleWithDot(context.getString(R.string.msg_market_price), orderType == 2));

            helper.c(R.id.tv_limit_price).setOnClickListener(v -> selectLimitMode(helper, limitPriceView, marketPriceView, v));
            helper.c(R.id.tv_market_price).setOnClickListener(v -> selectMarketMode(helper, limitPriceView, marketPriceView, v));

            updateDepth(depth);
            helper.c(R.id.rl_jump_pic).setOnClickListener(v -> jumpToDetail(v));

            MyTransEditView priceEdit = (MyTransEditView) headerHolder.c(R.id.edit_price);
            ((BuyAndSellMarketPriceView) helper.c(R.id.buy_price_view)).setOnSelectListens((position, textView) -> fillFromBuy(priceEdit, position, textView));
            ((BuyAndSellMarketPriceView) helper.c(R.id.sell_price_view)).setOnSelectListens((position, textView) -> fillFromSell(priceEdit, position, textView));
            TextView currentPriceView = helper.c(R.id.tv_current_price);
            currentPriceView.setOnClickListener(v -> copyCurrentPrice(currentPriceView, priceEdit, v));
            MyTransEditView amountEdit = helper.c(R.id.edit_number);
            MyTransEditView priceEditField = helper.c(R.id.edit_price);
            MyTransEditView totalEdit = helper.c(R.id.edit_total_money);
            // The four quick buttons set the amount to 25%, 50%, 75% or 100% of the balance
            // through the linker.
            helper.c(R.id.tv_fourts_total).setOnClickListener(v -> fillQuarter(v));
            helper.c(R.id.tv_third_total).setOnClickListener(v -> fillHalf(v));
            helper.c(R.id.tv_two_total).setOnClickListener(v -> fillThreeQuarters(v));
            helper.c(R.id.tv_all_total).setOnClickListener(v -> fillAll(v));
            helper.c(R.id.tv_option).setOnClickListener(v -> submitOrder(priceEditField, amountEdit, totalEdit, v));
            DepthHighlightView depthHighlight = helper.c(R.id.depth_hight_view);
            depthHighlight.bindChart(helper.c(R.id.lin_chart));
            break;
        }
        case 2: {
            // A null payload returns before any view of this row is written.
            final RecentEnSureInfo bean = (RecentEnSureInfo) item.getPayload();
            if (bean == null) return;

            // Buyer rows use the up color and buy label, seller rows the down color and sell
            // label; state and price share the color.
            int color = PriceColorUtils.getPriceColor(context, bean.isIsBuyer() ? 1 : -1);
            helper.a(R.id.tv_state, context.getString(bean.isIsBuyer() ? R.string.msg_buy_other : R.string.msg_sell_other));
            helper.a(R.id.tv_price, NumberUtils.toPlainString2(bean.getPrice()));
            helper.c(R.id.tv_state, color);
            helper.c(R.id.tv_price, color);

            helper.a(R.id.tv_number, NumberUtils.toPlainString2(bean.getCommission()));
            helper.a(R.id.tv_date, DateFormatter.formatFullDateTime(bean.getTime(), false));
            break;
        }
    }
}

/**
 * Shows the price, second price and total fields and hides the market-price view; orderType is set
 * to 1 before the titles are rebuilt, so the yellow dot lands on the limit tab.
 */
private void selectLimitMode(c_2 helper, TextView limitPriceView, TextView marketPriceView, View v) {
    helper.c(R.id.view_visible_in_market_price).setVisibility(View.GONE);
    helper.c(R.id.edit_price).setVisibility(View.VISIBLE);
    helper.c(R.id.tv_second_price).setVisibility(View.VISIBLE);
    helper.c(R.id.edit_total_money).setVisibility(View.VISIBLE);
    v.setSelected(true);
    helper.c(R.id.tv_market_price).setSelected(false);
    orderType = 1;
    limitPriceView.setText(buildTitleWithDot(context.getString(R.string.msg_limit_price), orderType == 1));
    marketPriceView.setText(buildTitleWithDot(context.getString(R.string.msg_market_price), orderType == 2));
}

/**
 * Hides the price, second price and total fields and shows the market-price view; orderType
 * becomes 2 before the titles are rebuilt.
 */
private void selectMarketMode(c_2 helper, TextView limitPriceView, TextView marketPriceView, View v) {
    helper.c(R.id.edit_price).setVisibility(View.GONE);
    helper.c(R.id.tv_second_price).setVisibility(View.GONE);
    helper.c(R.id.edit_total_money).setVisibility(View.GONE);
    helper.c(R.id.view_visible_in_market_price).setVisibility(View.VISIBLE);
    v.setSelected(true);
    helper.c(R.id.tv_limit_price).setSelected(false);
    orderType = 2;
    limitPriceView.setText(buildTitleWithDot(context.getString(R.string.msg_limit_price), orderType == 1));
    marketPriceView.setText(buildTitleWithDot(context.getString(R.string.msg_market_price), orderType == 2));
}

/**
 * Does nothing until setCoin has been called.
 */
private void jumpToDetail(View v) {
    if (coin != null) {
        DetailPairsActivity.launch(context, coin);
        Log.e("TAG", "tree jump:" + coin.getSymbol() + " " + coin.getMarket());
    }
}

/**
 * Copies the tapped buy row's price into the price field; the position is checked against the list
 * size, and a missing depth or null entry leaves the field unchanged.
 */
private void fillFromBuy(MyTransEditView priceEdit, int position, String microToken) {
    if (depth != null && depth.buyData != null && position < depth.buyData.size()) {
        DepthBean.DepthInfo info = depth.buyData.get(position);
        if (info != null) {
            priceEdit.setText(NumberUtils.toPlainString2(info.price));
        }
    }
}

/**
 * Same as fillFromBuy, but for the sell column.
 */
private void fillFromSell(MyTransEditView priceEdit, int position, String microToken) {
    if (depth != null && depth.sellData != null && position < depth.sellData.size()) {
        DepthBean.DepthInfo info = depth.sellData.get(position);
        if (info != null) {
            priceEdit.setText(NumberUtils.toPlainString2(info.price));
        }
    }
}

/**
 * The price view can hold the "--" placeholder written by reset, so text is copied only when it is
 * non-empty and NumberUtils.isNumeric accepts it.
 */
private static void copyCurrentPrice(TextView currentPriceView, MyTransEditView priceEdit, View v) {
    String current = currentPriceView.getText().toString().trim();
    if (!TextUtils.isEmpty(current) && NumberUtils.isNumeric(current)) priceEdit.setText(current);
}

private void fillQuarter(View v) {
    editHelper.setAmountByPercent(.25);
}

private void fillHalf(View v) {
    editHelper.setAmountByPercent(.5);
}

private void fillThreeQuarters(View v) {
    editHelper.setAmountByPercent(.75);
}

private void fillAll(View v) {
    editHelper.setAmountByPercent(1);
}

/**
 * Sends only when the linker's balance check passes, passing the raw texts of all three fields
 * with side and orderType, then hides the keyboard; in market mode the hidden fields' texts are
 * still passed.
 */
private void submitOrder(MyTransEditView priceEdit, MyTransEditView amountEdit, MyTransEditView totalEdit, View v) {
    Log.e("TAG", "tree run it");
    if (editHelper.checkAvailable(true)) {
        tradeHelper.submitOrder(priceEdit.getText(),amountEdit.getText(),totalEdit.getText(),side,orderType);
        KeyboardUtils.hideSoftInput(priceEdit.getContext(), priceEdit);
    }
}

/**
 * Holders of the inner DepthViewHolder type get the presenter's cached depth data; any other
 * holder goes to the base binding.
 */
@Override
public void a(c_2 holder, int position) {
    if (holder instanceof DepthViewHolder) {
        ((DepthViewHolder) holder).bindDepth(presenter.getCachePicData());
    }else {
        super.a(holder, position);
    }
}

/**
 * Built with a null view; bindDepth ignores a null bean and reaches depthChartHelper through the
 * adapter field.
 */
class DepthViewHolder extends c_2 {
    BuySellAdapter adapter;
    protected DepthViewHolder( ) {
        super(null);
    }
    public void bindDepth(DepthBean bean){
        if (bean!=null){
            adapter.depthChartHelper.setDepthData(bean);
        }
    }
}

/**
 * Does nothing until the header exists; depthBean and its buyData must be non-null, as both are
 * read directly.
 */
public void updateChart(DepthBean depthBean) {
    if (headerHolder != null) {
        LineChart mChart = headerHolder.c(R.id.lin_chart);
        DepthHighlightView depthHighlight = headerHolder.c(R.id.depth_hight_view);
        if (!depthBean.buyData.isEmpty()) {
            // The last buy entry's price is the middle value: with three buy entries, index 2 is
            // used; the highlight is reset after the middle value changes.
            depthHighlight.setMidValue(depthBean.buyData.get(depthBean.buyData.size() - 1).price);
            depthHighlight.reset();
        }
        depthChartHelper.setupChart(mChart);
        depthChartHelper.setDepthData(depthBean);
    }
}

/**
 * Prefixes the title with one character and two spaces; the two spaces keep a gap between the dot
 * and the text, and the icon is sized to a 12 by 12 dp square first.
 */
public CharSequence buildTitleWithDot(String title, boolean selected) {
    String source = "$  " + title;
    SpannableStringBuilder ssb = new SpannableStringBuilder(source, 0, source.length());
    Drawable drawable = context.getResources().getDrawable(selected ? R.mipmap.ic_yellow_dot : R.mipmap.ic_empty_dot);
    drawable.setBounds(0, 0, DensityUtil.dpToPx(context, 12), DensityUtil.dpToPx(context, 12));
    // the leading "$" is drawn as the dot icon
    DrawableSpan span = new DrawableSpan(drawable);
    ssb.setSpan(span, 0, 1, 1);
    return ssb;
}

@Override
public void a(List<Tag> repData) {
    // A null list becomes empty; with only the header row or less, or a changed row count,
    // everything is redrawn, else only rows from 1 on, so the header's edit fields stay as they are.
    int oldCount = a();
    e_3 = repData == null ? new ArrayList<Tag>() : repData;
    c();
    // With 5 rows before and after, rows 1 to 4 are refreshed; going from 5 to 6 rows, or ending
    // with one row, redraws all.
    if (a() <= 1 || a() != oldCount)
        f();
    else
        a(1, a() - 1);
}

/**
 * Only detaches the linker's listeners; binding the header row again calls attachListeners anew.
 */
public void refreshEdit() {
    if (editHelper != null) {
        editHelper.detachListeners();
    }
}
}
