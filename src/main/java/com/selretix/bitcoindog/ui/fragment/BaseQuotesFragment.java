/*
 * Adds a view-created callback and flag for quote fragments. onViewCreated calls the registered
 * CreateListener and then sets viewCreated, which onDestroy clears again. A listener set after
 * onViewCreated is not called for that view.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.selretix.bitcoindog.callback.CreateListener;
import com.selretix.bitcoindog.widget.headviewpager.HeadScrollHelper;

/**
 * Fragment 行情层模块
 */

public abstract class BaseQuotesFragment extends BaseAutoRefreshFragment implements HeadScrollHelper.HeadScrollChild {

    private CreateListener finishListener;//控件创建完成监听
    protected boolean viewCreated = false;//控件是否创建

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener runs before viewCreated becomes true, so it still sees false.
        if (finishListener != null) {
            finishListener.createFinsh();//控件创建完成
        }
        viewCreated = true;
    }

    public void setFinishListener(CreateListener finishListener) {
        this.finishListener = finishListener;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
    }
}
