/*
 * Vertical list of eight price rows, each holding a price and an amount, inflated from one item
 * layout once the view itself finishes inflating. Callers fill rows with setItem or blank them
 * with clear, and both apply the colour last given to setColor. Tapping a price reports its row
 * index and current text to the registered listener.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class BuyAndSellMarketPriceView extends LinearLayout {
    List<PriceHolder> priceViews = new ArrayList<>(8);

    public BuyAndSellMarketPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Builds exactly eight rows. setItem indexes must stay within 0 to 7.
        for (int i = 0; i < 8; i++) {
            PriceHolder holder = new PriceHolder();
            View view = View.inflate(getContext(), R.layout.item_trans_market_price, null);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price);
            holder.numberView = (TextView) view.findViewById(R.id.tv_number);
            int finalI = i;
            // finalI copies the loop index because a lambda may only capture effectively final
            // locals.
            holder.priceView.setOnClickListener((view1) -> onItemClick(finalI, holder, view1));
            addView(view);
            priceViews.add(holder);
        }
    }

    private void onItemClick(int i, PriceHolder holder, View view) {
        if (listener != null) {
            listener.select(i, holder.priceView.getText().toString());
        }
    }

    int textColor;

    /**
     * Applies only on the next clear or setItem call; rows already shown keep their colour.
     */
    public void setColor(int color) {
        this.textColor = color;
    }

    /**
     * Puts "--" in every row using the current colour, so rows not filled afterwards show a
     * placeholder.
     */
    public void clear() {
        for (PriceHolder holder : priceViews) {
            if (holder != null) {
                holder.priceView.setTextColor(textColor);
                holder.numberView.setText("--");
                holder.priceView.setText("--");
            }
        }
    }

    public void setOnSelectListens(OnSelectListener listens) {
        this.listener = listens;
    }

    OnSelectListener listener;

    /**
     * List.get throws for an index outside 0 to 7, and before onFinishInflate the list is empty,
     * so any index throws.
     */
    public void setItem(int i, String price, String number) {
        PriceHolder holder = priceViews.get(i);
        if (holder != null) {
            holder.priceView.setTextColor(textColor);
            holder.numberView.setText(number);
            holder.priceView.setText(price);
        }
    }

    public interface OnSelectListener {
        void select(int index, String value);
    }

    static class PriceHolder {
        TextView priceView;
        TextView numberView;
    }
}
