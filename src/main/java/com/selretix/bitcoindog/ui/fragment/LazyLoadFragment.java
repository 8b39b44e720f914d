/*
 * Tracks whether the view exists and whether the fragment is visible, so subclasses can defer
 * loading. setUserVisibleHint calls onVisible, which runs lazyLoad by default, or onInvisible.
 * onDestroyView resets all three flags.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.selretix.bitcoindog.base.BaseFragment;

/**
 * 直接继承这个Fragment就可以使用懒加载功能，只需要复写lazyLoad方法
 */

public abstract class LazyLoadFragment extends BaseFragment {

    protected boolean isVisibleToUser = false;

    protected boolean isViewCreated;//视图是否已创建

    protected boolean isLazyLoaded = false;//是否懒加载


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // lazyLoad runs on every visible hint, not only the first. Nothing here checks
            // isViewCreated or sets isLazyLoaded, so a subclass has to guard against repeated or
            // early calls itself.
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    protected void onVisible() {
        lazyLoad();
    }

    // 重置加载状态
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLazyLoaded = false;
        isViewCreated = false;
        isVisibleToUser = false;
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
    }
}
