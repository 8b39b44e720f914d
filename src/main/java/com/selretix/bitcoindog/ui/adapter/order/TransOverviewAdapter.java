/*
 * Builds the trading overview list from Tags of three kinds. Kind 1 is a header whose authorize
 * area opens the authorization manager, kind 2 is one platform with its logo, balance and change,
 * and kind 3 is an add-platform row that opens the same manager. The constructor pairs each kind
 * with its own layout, and a(...) picks the kind by item.a().
 */
package com.selretix.bitcoindog.ui.adapter.order;

import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.trans.TransPlatBean;
import com.selretix.bitcoindog.bean.trans.TransactionHeaderBean;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.activity.AuthorMangerActivity;
import com.selretix.bitcoindog.ui.activity.PlatAssetsActivity;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.blockdog.R;

import java.util.List;

public class TransOverviewAdapter extends a_2<Tag, c_2> {


    public TransOverviewAdapter(List<Tag> list) {
        super(list);

        // The numbers 1 to 3 given to d match the cases in a(...), and the switch has no case for
        // any other value.
        d(1, R.layout.item_header_transaction_layout);
        d(2, R.layout.item_trans_plat_layout);
        d(3, R.layout.item_add_trans_more_plat);

    }

    @Override
    protected void a(c_2 helper, Tag item) {

        switch (item.a()) {
            case 1: {
                TransactionHeaderBean bean = (TransactionHeaderBean) item.getPayload();
                helper.c(R.id.lin_author_trans).setOnClickListener(this::onAuthorClick);
                break;
            }
            case 2: {
                TransPlatBean bean = (TransPlatBean) item.getPayload();
                // When a_2.a returns true for platName, the market is shown instead.
                helper.a(R.id.tv_plat_name, com.b.a.a.a_2.a(bean.platName) ? bean.market : bean.platName);
                ImageView platImgView = (ImageView) helper.c(R.id.img_plat);
                // Glide loads platImage, cropped to a circle, straight into the row's image view.
                com.bumptech.glide.Glide.with(b_5).load(bean.platImage).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(platImgView);

                String symbol2 = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(b_5).getCurrencyCode());
                // The balance is the symbol of the current currency code followed by
                // CurrencyUtils.convertToUsdt(money) as formatted by NumberUtils.formatSmart.
                String balanceMoney = symbol2 + NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(bean.money));
                helper.a(R.id.tv_money, SpanUtils.colorize(b_5, balanceMoney, 15, R.color.white));
                // percent is a fraction, so 0.05 is passed as 5.0. The color is chosen from the
                // unscaled value, whose sign is the same.
                helper.a(R.id.tv_percent, NumberUtils.formatSignedPercent(bean.percent * 100.0));
                helper.c(R.id.tv_percent, PriceColorUtils.getPriceColor(b_5, bean.percent));
                // Tapping the row opens PlatAssetsActivity for this row's bean.
                helper.c(R.id.rl_content).setOnClickListener(view -> onPlatClick(bean, view));
                break;
            }
            case 3: {
                helper.c(R.id.lin_add_plat).setOnClickListener(this::onAddPlatClick);
                break;
            }
        }
    }


    private void onAuthorClick(View view) {
        AuthorMangerActivity.start(b_5);
    }

    private void onPlatClick(TransPlatBean bean, View view) {
        PlatAssetsActivity.start(b_5, bean);
    }

    private void onAddPlatClick(View view) {
        AuthorMangerActivity.start(b_5);
    }
}
