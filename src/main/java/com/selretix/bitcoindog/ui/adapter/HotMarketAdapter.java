/*
 * Shows each market with a check box and keeps the checked state per market id in selectedMap.
 * Because each bind sets the box from the map, the state survives rebinding. Callers seed the map
 * with selectDefaults and read it back with getSelectedIds.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.ui.payload.Token2;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门交易所
 */

public class HotMarketAdapter extends a_2<Token2, c_2> {

    /**
     * Keyed by MarketBean id. Binding unboxes the stored Boolean, so each market shown needs an
     * entry first, such as those put by selectDefaults.
     */
    private HashMap<String,Boolean> selectedMap=new HashMap<>();
    private Context context;

    public HotMarketAdapter(Context context, List<Token2> data) {
        super(data);
        this.context = context;
        d(0, R.layout.item_hot_market);

    }

    @Override
    protected void a(c_2 holder, Token2 item) {
        if (holder.i() == 0) {
            final MarketBean market = (MarketBean) item.getPayload();
            holder.a(R.id.tv_content, !StringUtil.isEmpty(market.getNameZh()) ? market.getNameZh() : market.getName());
            final CheckBox checkBox= (CheckBox) holder.c(R.id.cb_hot_market);
            checkBox.setChecked(selectedMap.get(market.getId()));
            // A row tap flips the box and records the new state.
            holder.a(R.id.ly_root, (View.OnClickListener) v -> {
                checkBox.setChecked(!checkBox.isChecked());
                selectedMap.put(market.getId(),checkBox.isChecked());
            });
            // A tap on the box records the state the box has already switched to.
            holder.a(R.id.cb_hot_market, (View.OnClickListener) v -> {
                selectedMap.put(market.getId(),checkBox.isChecked());
            });
        }
    }

    /**
     * Only items whose a() returns 0 get an entry of true; existing entries for other ids are left
     * in place.
     */
    public void selectDefaults(List<Token2> list){
        for (Token2 token2 : list) {
            if (token2.a() == 0) {
                String id = ((MarketBean) token2.getPayload()).getId();
                selectedMap.put(id,true);
            }
        }
    }

    /**
     * Ids come back in HashMap iteration order, which is not fixed; unchecked ids are skipped.
     */
    public List<String> getSelectedIds(){
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Boolean> stringBooleanEntry : selectedMap.entrySet()) {
            if (stringBooleanEntry.getValue()) {
                list.add(stringBooleanEntry.getKey());
            }
        }
        return list;
    }
}
