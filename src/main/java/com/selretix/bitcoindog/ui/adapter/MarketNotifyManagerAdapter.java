/*
 * Lists markets with a logo, a name and a check box; a second layout is given key 1 but is never
 * bound here. The box state comes from selectedMap, which setCheckedIds replaces as a whole.
 * Clicks don't touch the map; they send the wanted state to MarketNotifyManagerActivity. Both
 * listeners cast the context to that activity, so it must be the context passed in.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.ui.activity.MarketNotifyManagerActivity;
import com.selretix.bitcoindog.ui.payload.Label;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.blockdog.R;

import java.util.HashMap;
import java.util.List;

/**
 * 交易所行情通知管理
 */

public class MarketNotifyManagerAdapter extends a_2<Label, c_2> {


    private Context context;
    private RequestOptions requestOptions;
    /**
     * Ids missing from the map count as unchecked.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();

    public MarketNotifyManagerAdapter(Context context, List<Label> data) {
        super(data);
        this.context = context;
        d(0, R.layout.item_market_notify_manager);
        // Rows with key 1 get no data from this class, since the bind method only handles 0.
        d(1, R.layout.layout_line);
        requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.icon_header_load).error(R.drawable.icon_header_load);
    }


    @Override
    protected void a(c_2 holder, Label item) {
        if (holder.i() == 0) {
            final MarketBean bean = (MarketBean) item.getPayload();
            ImageView ivhead = (ImageView) holder.c(R.id.iv_header);
            Glide.with(this.context).load(bean.getLogo()).apply(requestOptions).into(ivhead);
            holder.a(R.id.tv_name, StringUtil.isEmpty(bean.getNameZh()) ? bean.getName() : bean.getNameZh());
            final CheckBox cb_market = (CheckBox) holder.c(R.id.cb_market);
            // An explicit null check covers ids with no entry, which avoids unboxing null.
            Boolean aBoolean = selectedMap.get(bean.getId());
            if (aBoolean != null && aBoolean) {
                cb_market.setChecked(true);
            } else {
                cb_market.setChecked(false);
            }
            // When this runs, the box has already toggled itself, so isChecked() is the wanted
            // state. The next bind still shows whatever setCheckedIds last set.
            holder.a(R.id.cb_market, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MarketNotifyManagerActivity) context).updateSubscription(bean.getId(), cb_market.isChecked());
                }
            });
            // A row tap leaves the box untouched, so the wanted state is the opposite of what it
            // shows now.
            holder.a(R.id.ly_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MarketNotifyManagerActivity) context).updateSubscription(bean.getId(), !cb_market.isChecked());
                }
            });

        }
    }


    /**
     * Clearing first makes ids left out of the new list unchecked; duplicate ids collapse to one
     * entry. The change shows only when rows are bound again.
     */
    public void setCheckedIds(List<String> checkedIds) {
        selectedMap.clear();
        for (String checkedId : checkedIds) {
            selectedMap.put(checkedId, true);
        }
    }
}
