/*
 * Fragments that listen for events and must also hand over the controller behind their automatic
 * refresh through initController.
 */
package com.selretix.bitcoindog.ui.fragment;

import com.selretix.bitcoindog.control.helper.AutoRefreshBase;

/**
 * 子类需要提供自动刷新的控制器
 */

public abstract class BaseAutoRefreshFragment extends BaseObserverFragment {
    public abstract AutoRefreshBase initController();
}
