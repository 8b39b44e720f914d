/*
 * Adds a follow flag, default false, to the fields inherited from CoinBean.
 */
package com.selretix.bitcoindog.bean;

public class CoinFollowBean extends CoinBean {

    private boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
