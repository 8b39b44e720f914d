/*
 * Fills price-alert rows of view type 0 with the coin name and its high and low thresholds. Each
 * row has edit and delete buttons. Edit opens CoinNotiftSetActivty, through a separate entry point
 * for the "eosram" coin. Delete is handed to the hosting CoinNotifyManagerActivity. Type 1 uses a
 * divider layout and needs no data.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;
import android.view.View;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.blockdog.R;
import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.ui.activity.CoinNotiftSetActivty;
import com.selretix.bitcoindog.ui.activity.CoinNotifyManagerActivity;
import com.selretix.bitcoindog.ui.payload.Payload;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StringUtil;

import java.util.List;

public class CoinNotifyAdapter extends a_2<Payload, c_2> {
    private Context context;

    public CoinNotifyAdapter(Context context, List<Payload> items) {
        super(items);
        this.context = context;
        d(0, R.layout.item_coin_manager_notify);
        d(1, R.layout.layout_line);
    }


    @Override
    protected void a(c_2 helper, Payload item) {
        switch (helper.i()) {
            case 0:
                final CoinNotifyBean bean = (CoinNotifyBean) item.getPayload();
                // The Chinese coin name is preferred. The plain coin name is used when it is
                // empty.
                helper.a(R.id.tv_name, !StringUtil.isEmpty(bean.getCoinNameZh()) ? bean.getCoinNameZh() : bean.getCoinName());
                // An empty threshold is shown as blank. Otherwise the string is parsed as a double
                // before formatting, so a non-numeric value throws NumberFormatException.
                helper.a(R.id.tv_up_price, StringUtil.isEmpty(bean.getHighThreshold()) ? "" : NumberUtils.formatDecimal(Double.valueOf(bean.getHighThreshold())));
                helper.a(R.id.tv_down_price, StringUtil.isEmpty(bean.getLowThreshold()) ? "" : NumberUtils.formatDecimal(Double.valueOf(bean.getLowThreshold())));
                helper.a(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String coinId = bean.getCoinId();
                        // Only the exact id "eosram" goes to startForEos, with an empty extra
                        // argument. Every other coin opens the general settings screen with mode 1
                        // and the bean.
                        if(coinId.equals("eosram")){
                            CoinNotiftSetActivty.startForEos(context, coinId, "");
                        }else
                            CoinNotiftSetActivty.start(context, coinId, 1, bean, "", "");
                    }
                });
                // Casts the context to CoinNotifyManagerActivity. The adapter must be built with
                // that activity, or the click throws ClassCastException.
                helper.a(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CoinNotifyManagerActivity) context).requestDelete(bean);
                    }
                });
                break;
        }
    }
}
