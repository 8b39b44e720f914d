/*
 * Renders order entries in a list. Each Tag whose a() is 2 carries an EnSureInfo that fills a
 * title, amounts, prices, date and state, and the cancel button is shown only for status 1. The
 * adapter owns a single CancelOrderHelper that every row's cancel tap goes through. loadPair gives
 * that helper the market and symbol, and setErrorView passes it an ErrorView.
 */
package com.selretix.bitcoindog.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.bean.trans.EnSureInfo;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.CancelOrderHelper;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.DateFormatter;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

import java.util.List;

public class TransEnsureAdapter extends a_2<Tag, c_2> {

    public TransEnsureAdapter(Context context, List<Tag> data) {
        super(data);
        // The context is stored in b_5, which a(...) later uses for strings and colors.
        this.b_5 = context;
        // The 2 given here is the value a(...) checks item.a() against before filling a row.
        d(2, R.layout.item_trans_ensure_layout);
        transHelper = new CancelOrderHelper(context, this);
    }


    CancelOrderHelper transHelper;


    public void loadPair(MarketsPairBean pairBean) {
        transHelper.setSymbols(pairBean.getMarket(), pairBean.getSymbol());
    }


    public void setErrorView(ErrorView errorView) {
        if (transHelper != null) transHelper.setErrorView(errorView);
    }

    @Override
    protected void a(c_2 helper, Tag item) {
        if (item.a() == 2) {
            EnSureInfo info = (EnSureInfo) item.getPayload();

            // optionType 1 picks the buy text and a positive value for the title color; any other
            // value picks the sell text and a negative one. With coinName BTC and target USDT, the
            // pair part reads BTC/USDT.
            String pattern = b_5.getString(info.optionType == 1 ? R.string.msg_limit_price_buy : R.string.msg_limit_price_sell);
            String title = String.format(pattern, info.coinName + "/" + info.target, info.optionTypeName);
            TextView titleView = (TextView) helper.c(R.id.tv_title);
            titleView.setText(title);
            int optionType = info.optionType;
            String target = info.target;

            titleView.setTextColor(PriceColorUtils.getPriceColor(b_5, info.optionType == 1 ? 1.0 : -1.0));
            helper.a(R.id.tv_ensure_number, NumberUtils.toPlainString2(info.enSureCount));
            helper.a(R.id.tv_order_number, NumberUtils.toPlainString2(info.completeCount));
            // Both prices are shown with the target unit appended.
            helper.a(R.id.tv_price, NumberUtils.toPlainString2(info.enSurePrice) + "" + target);
            helper.a(R.id.tv_ava_price, NumberUtils.toPlainString2(info.completeAveragePrice) + target);
            helper.a(R.id.tv_ensure_date, DateFormatter.formatFullDateTime(info.time, false));

            helper.a(R.id.tv_state, info.getStatusMsg(b_5));
            View cancelView = helper.c(R.id.tv_ensure_cancel);
            // Cancel is visible only when statusValue is 1; every other status hides it.
            cancelView.setVisibility(info.statusValue == 1 ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind, so the button always acts for the item just
            // shown.
            cancelView.setOnClickListener(view -> cancelEnsure(info, helper, view));
        }
    }


    private void cancelEnsure(EnSureInfo info, c_2 helper, View view) {
        // Status 2 returns early without calling the helper. Otherwise the order id, the item and
        // helper.e() go to deleteOrder.
        if (info.statusValue == 2) return;
        transHelper.deleteOrder(info.orderId, info, helper.e());
    }
}
