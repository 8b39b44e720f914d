/*
 * Supplies only the fragment_list_layout layout to BaseFragment and adds no behaviour of its own.
 */
package com.selretix.bitcoindog.ui.fragment.detail.trans;

import com.selretix.bitcoindog.base.BaseFragment;
import com.selretix.blockdog.R;

public class TransRecentHisFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }
}
