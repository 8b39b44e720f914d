/*
 * Binds the project summary list of GenericPayload items by getType(): a title, two-column value
 * rows, a score row with a RatingBar, a clickable introduction, a status line and a project link
 * row. Types 2, 3, 8, 10 and 11 are all given R.layout.item_summar_value in the constructor and
 * share one binding path, so only the type value tells them apart. Clicking the introduction opens
 * DetailsProjectInfoActivity with its text, and clicking the copy view of a link row puts the link
 * on the clipboard and shows a toast.
 */
package com.selretix.bitcoindog.ui.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.bumptech.glide.Glide;
import com.selretix.bitcoindog.bean.member.ProjectLink;
import com.selretix.bitcoindog.bean.member.SummarScoreInfo;
import com.selretix.bitcoindog.bean.member.SummarValueInfo;
import com.selretix.bitcoindog.ui.activity.DetailsProjectInfoActivity;
import com.selretix.bitcoindog.ui.payload.GenericPayload;
import com.selretix.bitcoindog.util.AppInfoUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.blockdog.R;

import java.util.List;

public class SummaryAdapter extends a_2<GenericPayload, c_2> {
    public SummaryAdapter(List<GenericPayload> data) {
        super(data);
        d(1, R.layout.item_summar_title);
        d(2, R.layout.item_summar_value);
        d(3, R.layout.item_summar_value);
        d(4, R.layout.item_summar_score);
        d(5, R.layout.item_summar_instro);
        d(7, R.layout.item_summar_staus);
        d(8, R.layout.item_summar_value);
        d(10, R.layout.item_summar_value);
        d(11, R.layout.item_summar_value);
        d(9, R.layout.item_summar_project_link);
    }

    @Override
    protected void a(c_2 holder, GenericPayload item) {
        switch (item.getType()) {
            case 1:
                // Type 1 expects a String payload; any other payload throws ClassCastException at
                // this cast.
                holder.a(R.id.tv_title, (String) item.getPayload());
                break;
            case 2:
            case 8:
            case 10:
            case 11:
            case 3:
                Object obj1 = item.getPayload();
                // A payload that is not a SummarValueInfo, null included, leaves this row's views
                // untouched.
                if (obj1 != null && obj1 instanceof SummarValueInfo) {
                    TextView tvLeftValue;
                    TextView tvLeftTip;
                    TextView tvRightValue;
                    TextView tvRightTip;
                    SummarValueInfo valueInfo = (SummarValueInfo) obj1;
                    tvLeftValue = (TextView) holder.c(R.id.tv_left_value);
                    tvLeftTip = (TextView) holder.c(R.id.tv_left_value_tip);
                    tvRightValue = (TextView) holder.c(R.id.tv_right_value);
                    tvRightTip = (TextView) holder.c(R.id.tv_right_value_tip);
                    tvLeftTip.setText(valueInfo.leftTip);
                    tvLeftValue.setText(valueInfo.leftValue);
                    // The right column appears only when both its tip and its value are non-empty;
                    // otherwise both views and their box are hidden, and the left pair takes the row.
                    if (!TextUtils.isEmpty(valueInfo.rightTip) && !TextUtils.isEmpty(valueInfo.rightValue)) {
                        tvRightTip.setText(valueInfo.rightTip);
                        tvRightValue.setText(valueInfo.rightValue);
                        tvRightTip.setVisibility(View.VISIBLE);
                        tvRightValue.setVisibility(View.VISIBLE);
                    } else {
                        // Setting GONE in this branch matters for a reused row that showed a right
                        // column for an earlier item; without it that column would stay visible.
                        tvRightTip.setVisibility(View.GONE);
                        tvRightValue.setVisibility(View.GONE);
                    }
                    ((View) tvRightTip.getParent()).setVisibility(tvRightTip.getVisibility());
                }
                break;
            case 4:
                Object obj = item.getPayload();
                if (obj != null && obj instanceof SummarScoreInfo) {
                    SummarScoreInfo scoreInfo = (SummarScoreInfo) obj;
                    holder.a(R.id.tv_title, scoreInfo.name);
                    // rate drives the RatingBar stars while score is shown as separate text, so
                    // the two can differ.
                    RatingBar ratingBar = (RatingBar) holder.c(R.id.tv_score_rate);
                    ratingBar.setRating(scoreInfo.rate);
                    holder.a(R.id.tv_score, scoreInfo.score);
                }
                break;
            case 5:
                String instro = (String) item.getPayload();
                holder.a(R.id.tv_instro, instro);
                // A new listener is set on each bind and replaces the one from the item the view
                // showed before, so a click always opens the current introduction.
                holder.c(R.id.tv_instro).setOnClickListener(v -> {
                    openDetailsPage(instro, v);
                });
                break;
            case 7:
                holder.a(R.id.tv_state, (String) item.getPayload());
                break;
            case 9:
                Object obj2 = item.getPayload();
                if (obj2 != null && obj2 instanceof ProjectLink) {
                    ProjectLink link = (ProjectLink) obj2;
                    ImageView logo = (ImageView) holder.c(R.id.img_logo);
                    // The logo is loaded with Glide from the URI that getResourceUri builds out of
                    // link.imgRes.
                    Glide.with(b_5)
                            .load(PriceColorUtils.getResourceUri(b_5, link.imgRes))
                            .into(logo);
                    holder.a(R.id.tv_link, link.link);
                    // As with the introduction, the listener is replaced on every bind, so the
                    // copy click uses the current link.
                    holder.c(R.id.tv_copy).setOnClickListener(v -> {
                        openProjectLink(link, v);
                    });
                }
                break;
        }
    }

    /**
     * Nothing is opened here: it copies link.link to the clipboard and confirms with the
     * msg_copy_over toast.
     */
    private void openProjectLink(ProjectLink link, View view) {
        AppInfoUtils.copyToClipboard(b_5, link.link);
        ToastUtils.showToast(b_5, b_5.getString(R.string.msg_copy_over));
    }

    /**
     * Starts DetailsProjectInfoActivity with the full introduction text as shown in the row.
     */
    private void openDetailsPage(String instro, View view) {
        DetailsProjectInfoActivity.start(b_5, instro);
    }
}
