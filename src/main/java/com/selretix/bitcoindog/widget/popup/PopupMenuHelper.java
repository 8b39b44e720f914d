/*
 * Shows contentView, inflated once in the constructor, in a PopupWindow 50dp tall and as wide as
 * the screen minus a 10dp margin on each side. Each show() creates a new popup placed at the
 * anchor's top-left screen position, so it covers the anchor. setOnDismissListener applies only to
 * the current popup: called before the first show it does nothing, and later popups do not inherit
 * it.
 */
package com.selretix.bitcoindog.widget.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;

/**
 * @desc 弹出删除自选选项窗口
 */
public class PopupMenuHelper {
    private int margin = 15;
    int popupHeight;
    private Context context;
    View contentView;
    private PopupWindow popup;
    int popupWidth;

    public PopupMenuHelper(Context context, View.OnClickListener onClickListener) {
        this.context =  context;
        contentView = View.inflate(context, R.layout.popuwoindow_del_self, null);
        margin = DensityUtil.dp2px(context, 10);
        // With a 1080px display and 10dp converting to 30px, the width is 1080 - 60 = 1020px.
        popupWidth = context.getResources().getDisplayMetrics().widthPixels - margin * 2;
        Log.e("TAG", "tree width======>:" + popupWidth);

        popupHeight = DensityUtil.dp2px(context, 50);

        if (onClickListener != null)
            contentView.setOnClickListener(onClickListener);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popup != null)
            popup.setOnDismissListener(listener);
    }

    public void show(View viewParent) {
        // The final true makes the popup focusable, so it receives key input such as back.
        popup = new PopupWindow(contentView, popupWidth, popupHeight, true);

        popup.setAnimationStyle(R.style.Animations_PopDownMenu_Reflect);
        popup.setOutsideTouchable(true);//PopWindow以外的区域可以点击

        //设置背景后才能响应外部点击
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        int[] position = new int[2];
        viewParent.getLocationOnScreen(position);
        int x = position[0];
        int y = position[1];

        // position holds screen coordinates, matching TOP | LEFT gravity, which measures offsets
        // from the screen's top-left.
        popup.showAtLocation(viewParent, Gravity.TOP | Gravity.LEFT, x, y);
    }

    public boolean isShowing(){
        return popup!=null?popup.isShowing():false;
    }

    public void dismiss(){
        if (popup!=null) popup.dismiss();
    }
}
