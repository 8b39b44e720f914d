/*
 * Builds the quotes list from four row keys, 0 to 3. Key 0 is an index header with BTC, BCH and
 * ETH values. Key 1 is a column header whose title comes from TitleProvider and whose toggle click
 * goes to an ItemBinder. Key 2 is a coin row with prices and a colored change, and key 3 is a
 * footer that opens search. The key-1 branch calls titleInfo without a null check, so setTitleInfo
 * must come first; the listener may stay null.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.callback.ItemBinder;
import com.selretix.bitcoindog.callback.TitleProvider;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.activity.SearchActivity;
import com.selretix.bitcoindog.ui.payload.Pin;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.blockdog.R;

import java.util.List;

/**
 * 选币行情adapter
 */
public class QuotesAdapter extends a_2<Pin, c_2> {

    private Context context;
    private ItemBinder listener;
    /**
     * Read by the key-1 branch; it has no default, so it must be set before that row binds.
     */
    private TitleProvider titleInfo;

    public QuotesAdapter(Context context, List<Pin> data) {
        super(data);
        this.context = context;
        d(0, R.layout.item_optional_title_view);
        d(1, R.layout.item_quotes_content_header);
        d(2, R.layout.item_market_layout);
        d(3, R.layout.item_self_foot_layout);
    }

    public void setTitleInfo(TitleProvider titleInfo) {
        this.titleInfo = titleInfo;
    }

    public void setListener(ItemBinder listener) {
        this.listener = listener;
    }

    private boolean isLastPosition(int position) {
        // Coin rows use this to give the rounded-bottom background only to the final position.
        return a() - 1 == position;
    }

    @Override
    protected void a(c_2 holder, Pin item) {
        switch (holder.i()) {
            case 0:
                GlobalIndexBean indexBean = (GlobalIndexBean) item.getPayload();
                // A null payload skips all three values.
                if (indexBean != null) {
                    String btc = NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(indexBean.getBtc()));
                    String bch = NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(indexBean.getBch()));
                    String eth = NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(indexBean.getEth()));
                    holder.a(R.id.tv_btc, btc);
                    holder.a(R.id.tv_bch, bch);
                    holder.a(R.id.tv_eth, eth);
                }
                break;
            case 1:
                holder.a(R.id.tv_coin_title, titleInfo.getTitle());
                // With currency symbol "$", the tip reads the quotes_price string followed by
                // "($)".
                holder.a(R.id.tv_last_price_tip, context.getString(R.string.quotes_price) + "(" + ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(context).getCurrencyCode()) + ")");
                final ImageView img_dir= (ImageView) holder.c(R.id.img_dir);
                // The arrow points up only when a listener exists and reports isSelected;
                // otherwise it points down, and the container's selected state follows the same
                // rule.
                img_dir.setImageResource(listener == null || !listener.isSelected() ? R.mipmap.ic_down : R.mipmap.ic_up);

                final TextView tvNameTitile= (TextView) holder.c(R.id.tv_coin_title);
                View view= holder.c(R.id.lin_choice_class);
                view.setSelected(listener != null ? listener.isSelected() : false);
                // The click goes to onClassClick with this row's arrow and title views.
                view.setOnClickListener(v -> onClassClick(img_dir,tvNameTitile,v));
                break;
            case 2:
                CoinBean coinBean = (CoinBean) item.getPayload();
                holder.a(R.id.tv_coin_name, coinBean.getName());
                holder.a(R.id.tv_target, coinBean.getTarget());
                holder.a(R.id.tv_plat, valueOrDash(coinBean.getCoinNameUnify()) + ", " +
                        (com.b.a.a.a_2.a(coinBean.getMarketNameUnify()) ? coinBean.getMarket() : coinBean.getMarketNameUnify()));

                // The second price is the CNY price passed through convertToUsdt with the current
                // currency symbol; the main price is getPrice in plain format.
                double price = CurrencyUtils.convertToUsdt(coinBean.getPriceCny());
                String smartSymbol = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(context).getCurrencyCode());
                holder.a(R.id.tv_second_price, String.format(CurrencyUtils.approxFormat, smartSymbol, NumberUtils.formatSmart(price)));
                holder.a(R.id.tv_price, NumberUtils.formatPlain(coinBean.getPrice()));

                double changePercent = coinBean.getPercentChange24H();

                holder.a(R.id.tv_up_down_prompt, NumberUtils.formatSignedPercent(changePercent));
                // One color from PriceColorUtils is used for both the percent text and the price.
                int color = PriceColorUtils.getPriceColor(context, changePercent);
                holder.c(R.id.tv_up_down_prompt, color);
                holder.c(R.id.tv_price, color);


                // With a() equal to 10, only the coin row at position 9 gets the rounded drawable;
                // all other coin rows get the flat color.
                holder.a.setBackgroundResource(isLastPosition(holder.f()) ?
                        R.drawable.bg_radius_4_no_top_black_303032 : R.color.black_303032);
                break;
            case 3:
                holder.a.setBackgroundResource(R.drawable.bg_radius_4_no_top_black_303032);
                holder.a.setOnClickListener(v -> openSearch(v));
                break;
        }
    }

    /**
     * Sends the click to the listener if one is set, then always marks the title selected and the
     * arrow up. The next bind resets them from listener.isSelected.
     */
    private void onClassClick(ImageView img_dir, TextView tvNameTitle, View v) {
        if (listener != null) {
            listener.bind(v, img_dir,tvNameTitle);
        }
        tvNameTitle.setSelected(true);
        img_dir.setImageResource(R.mipmap.ic_up);
    }

    private void openSearch(View v) {
        SearchActivity.start(context);
    }

    /**
     * Package-private so other adapters in this package can share the "--" fallback.
     */
    static String valueOrDash(String value) {
        return com.b.a.a.a_2.a(value) ? "--" : value;
    }
}
