/*
 * Base class for auto-refreshing trade fragments, each of which must accept a market pair through
 * setMarketPair.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.ui.fragment.BaseAutoRefreshFragment;

public abstract class BaseTransFragment extends BaseAutoRefreshFragment {
   public abstract void setMarketPair(MarketsPairBean pairBean);
}
