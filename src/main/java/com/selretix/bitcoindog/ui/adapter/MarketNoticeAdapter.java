/*
 * Binds market notice rows: title, brief, a source name that prefers the Chinese field when it is
 * non-empty, and a logo loaded by Glide into a circular view.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selretix.bitcoindog.bean.MarketNoticeBean;
import com.selretix.bitcoindog.ui.payload.Slot;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.bitcoindog.widget.CircleImageView;
import com.selretix.blockdog.R;

import java.util.List;

/**
 * 交易所行情通知适配器
 */

public class MarketNoticeAdapter extends a_2<Slot, c_2> {


    private Context context;
    /**
     * Built once so every row shares center-crop and uses the same image as placeholder and as
     * error fallback.
     */
    private RequestOptions glideOptions;

    public MarketNoticeAdapter(Context context, List<Slot> data) {
        super(data);
        this.context = context;
        d(0, R.layout.item_market_notify);
        glideOptions = new RequestOptions().centerCrop().placeholder(R.drawable.icon_header_load).error(R.drawable.icon_header_load);
    }


    @Override
    protected void a(c_2 holder, Slot item) {
        if (holder.i() == 0) {
            // Only value 0 from holder.i() is bound, and its payload must be a MarketNoticeBean,
            // or the cast throws.
            MarketNoticeBean marketNotice = (MarketNoticeBean) item.getPayload();
            holder.a(R.id.tv_title, marketNotice.getTitle());
            holder.a(R.id.tv_content, marketNotice.getBrief());
            holder.a(R.id.tv_name, !StringUtil.isEmpty(marketNotice.getSrcZh()) ? marketNotice.getSrcZh() : marketNotice.getSrc());
            CircleImageView img_header = (CircleImageView) holder.c(R.id.iv_header);
            // The load is tied to the adapter's context, and the options from the constructor
            // apply to each logo.
            Glide.with(this.context).load(marketNotice.getLogo()).apply(glideOptions).into(img_header);

        }
    }
}
