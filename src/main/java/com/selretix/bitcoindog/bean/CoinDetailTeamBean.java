/*
 * Groups a CoinDetailCeoBean and a CoinDetailCtoBean under CoinDetailBean's team field; both stay
 * null until set, so check before reading either.
 */
package com.selretix.bitcoindog.bean;

public class CoinDetailTeamBean {

    private CoinDetailCeoBean ceo;

    private CoinDetailCtoBean cto;

    public CoinDetailCeoBean getCeo() {
        return ceo;
    }

    public void setCeo(CoinDetailCeoBean ceo) {
        this.ceo = ceo;
    }

    public CoinDetailCtoBean getCto() {
        return cto;
    }

    public void setCto(CoinDetailCtoBean cto) {
        this.cto = cto;
    }
}
