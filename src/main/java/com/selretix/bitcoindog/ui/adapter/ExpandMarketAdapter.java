/*
 * Expandable RecyclerView adapter in which each group is an exchange (MarketsBean) and each child
 * is one of its trading pairs (MarketsPairBean). The ExpandableAdapter base calls the on* hooks.
 * These hand off to typed create and bind methods, which inflate the group and child layouts. The
 * bind methods fill in names, turnover and prices converted through CurrencyUtils, labelled with
 * the ExchangeRateManager currency symbol. A group's "more" link opens PlatPairsActivity and a
 * child tap opens DetailPairsActivity. setMarkets swaps the backing list and asks the base to
 * redraw.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.bean.MarketsBean;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.activity.DetailPairsActivity;
import com.selretix.bitcoindog.ui.activity.PlatPairsActivity;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.bitcoindog.widget.adapter.ExpandableAdapter;
import com.selretix.blockdog.R;

import java.util.List;

public class ExpandMarketAdapter extends ExpandableAdapter {
    private Context context;
    /**
     * Held by reference, not copied. Group count and lookups read it directly, so it must be
     * non-null and any change to it should be followed by setMarkets.
     */
    private List<MarketsBean> markets;

    /**
     * Group row: the exchange name, its turnover, a "more" link, and a divider that is visible
     * only while the group is expanded.
     */
    static class MarketGroupHolder extends ExpandableAdapter.ExpandableGroupHolder {

        View dividerView;
        TextView groupNameView;
        TextView turnoverView;
        TextView moreView;

        MarketGroupHolder(View view) {
            super(view);
            groupNameView = view.findViewById(R.id.tv_group_name);
            turnoverView = view.findViewById(R.id.tv_group_turnover);
            moreView = view.findViewById(R.id.tv_group_more);
            dividerView = view.findViewById(R.id.view_diver);
        }


        /**
         * Keeps the divider in step when the user toggles the group. bindGroup applies the same
         * rule when a row is rebound.
         */
        @Override
        protected void onExpandChanged(RecyclerView.Adapter adapter, boolean expanded) {
            dividerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Child row for one trading pair. Its root view receives the tap that opens the pair detail.
     */
    static class MarketChildHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView coinNameView;
        TextView targetView;
        TextView platView;
        TextView priceView;
        TextView secondPriceView;
        TextView upDownView;



        MarketChildHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.ly_root);

            coinNameView = view.findViewById(R.id.tv_coin_name);
            targetView = view.findViewById(R.id.tv_target);
            platView = view.findViewById(R.id.tv_plat);
            priceView = view.findViewById(R.id.tv_price);
            secondPriceView = view.findViewById(R.id.tv_second_price);
            upDownView = view.findViewById(R.id.tv_up_down_prompt);
        }

    }


    public ExpandMarketAdapter(Context context, List<MarketsBean> markets) {
        super();
        this.context = context;
        this.markets = markets;
    }

    @Override
    public int getGroupCount() {
        // Each market is one group. getMarket indexes the same list, so a position out of range
        // throws IndexOutOfBoundsException.
        return markets.size();
    }

    @Override
    public ExpandableItem getItem(int position) {
        return getMarket(position);
    }

    public MarketsBean getMarket(int position) {
        return markets.get(position);
    }

    @Override
    public ExpandableGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    public MarketGroupHolder createGroupHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout params come from the
        // RecyclerView, which adds the view itself.
        return new MarketGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_market_group, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent, viewType);
    }


    public MarketChildHolder createChildHolder(ViewGroup parent, int viewType) {
        return new MarketChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_market_child, parent, false));
    }

    /**
     * Casts to the concrete types. The base must pass MarketsBean groups and MarketsPairBean child
     * data, or binding throws ClassCastException.
     */
    @Override
    public void onBindGroupViewHolder(ExpandableAdapter.ExpandableGroupHolder holder, ExpandableAdapter.ExpandableItem item, boolean expanded) {
        bindGroup((MarketGroupHolder) holder, (MarketsBean) item, expanded);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, ExpandableAdapter.ExpandableItem item, Object data) {
        bindChild((MarketChildHolder) holder, (MarketsBean) item, (MarketsPairBean) data);
    }

    public void bindGroup(final MarketGroupHolder holder, final MarketsBean market, boolean expanded) {
        holder.groupNameView.setText(market.getNameUnify());
        // The divider follows the base's expansion state for this market, matching
        // onExpandChanged.
        holder.dividerView.setVisibility(isExpanded(market) ? View.VISIBLE : View.GONE);
        String currencyCode = ExchangeRateManager.getInstance(context).getCurrencyCode();
        // The currency symbol for the current code is prefixed to the converted, compact-formatted
        // volume. The result is placed into the turnover string resource.
        holder.turnoverView.setText(String.format(context.getResources().getString(R.string.quotes_market_list_turnover),
                ExchangeRateManager.getCurrencySymbol(currencyCode) + NumberUtils.formatCompactCn(CurrencyUtils.convertToUsdt(market.getVolume()), 1)));

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatPairsActivity.start(context, market.getId(), market.getNameUnify());
            }
        });
    }

    public void bindChild(final MarketChildHolder holder, final MarketsBean market, final MarketsPairBean pair) {
        holder.coinNameView.setText(pair.getBase());
        holder.targetView.setText(pair.getTarget());
        // Produces "coin,market". When the unified coin name is empty it produces "-,market"
        // instead.
        holder.platView.setText(!StringUtil.isEmpty(pair.getCoinNameUnify()) ? pair.getCoinNameUnify() + "," + pair.getMarketNameUnify() : "-," + pair.getMarketNameUnify());

        // Used only to choose the colour further down. The displayed percentage is formatted
        // separately from the raw value.
        double percent = Double.valueOf(pair.getChangePercent());

        // A close of exactly 0 is shown as "--" rather than a price. The CNY price below follows
        // the same rule.
        if (pair.getClose() != 0) {
            holder.priceView.setText(NumberUtils.formatPlain(Double.valueOf(pair.getClose())));
        } else {
            holder.priceView.setText("--");
        }
        if (pair.getPriceCny() != 0) {

            double usdtPrice = CurrencyUtils.convertToUsdt(pair.getPriceCny());
            String currencyCode = ExchangeRateManager.getInstance(context).getCurrencyCode();
            String currency = ExchangeRateManager.getCurrencySymbol(currencyCode);

            // The converted price, prefixed by the current currency symbol, is placed into
            // CurrencyUtils.approxFormat.
            holder.secondPriceView.setText(String.format(CurrencyUtils.approxFormat, currency, NumberUtils.formatSmart(usdtPrice)));
        } else {
            holder.secondPriceView.setText("--");
        }
        holder.upDownView.setText(NumberUtils.formatSignedPercent(pair.getChangePercent()));

        // Gray is kept for a change of exactly zero. A rise or a fall follows the up/down setting,
        // red or green as in the other market lists. The price and the percentage share this
        // colour.
        int currentColor = ContextCompat.getColor(context, R.color.gray_b1b1b1);
        if (percent > 0.0) {
            if (SettingsStore.getUpDownColor() == 0) {
                currentColor = App.getContext().getResources().getColor(R.color.red_F35530);
            } else {
                currentColor = App.getContext().getResources().getColor(R.color.green_0FDFB0);
            }
        } else if (percent < 0.0) {
            if (SettingsStore.getUpDownColor() == 0) {
                currentColor = App.getContext().getResources().getColor(R.color.green_0FDFB0);
            } else {
                currentColor = App.getContext().getResources().getColor(R.color.red_F35530);
            }
        }
        holder.upDownView.setTextColor(currentColor);
        holder.priceView.setTextColor(currentColor);

        // The pair is turned into a coin bean by transCoinBean for the detail screen.
        holder.rootView.setOnClickListener((view -> {
            openDetail(pair, view);
        }));
    }

    private void openDetail(MarketsPairBean pair, View view) {
        DetailPairsActivity.launch(context, pair.transCoinBean());
    }

    /**
     * Replaces the list reference and asks the base adapter to redraw.
     */
    public void setMarkets(List<MarketsBean> markets) {
        this.markets = markets;
        notifyDataChanged();
    }
}
