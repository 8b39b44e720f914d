/*
 * Toolbar that adjusts itself when attached to a window. On API 19 to 20 it grows by the status
 * bar height and pads its content down by the same amount. On API 21 and up it starts with zero
 * elevation, and setNeedElevation switches between 1 dp and none.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;

import com.selretix.bitcoindog.util.DensityUtil;

public class CommonToolbar extends Toolbar {

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        applyStatusBarPadding();
    }

    private void applyStatusBarPadding() {

        // kitkat 模式下 这里需要填充一个状态栏高度。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());
            Log.e("TAG", "tree statusHeight:" + statusBarHeight);
            // The height grows by the status bar so the content keeps its full height below the
            // new top padding.
            getLayoutParams().height += statusBarHeight;
            setPadding(0, statusBarHeight, 0, 0);
        }

        // lollipop 以上系统支持设置阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(DensityUtil.dpToPx(getContext(), 0.0F));
        }
    }

    public void setNeedElevation(boolean needElevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(DensityUtil.dpToPx(getContext(), needElevation ? 1.0F : 0.0F));
        }
    }
}
