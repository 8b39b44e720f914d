/*
 * Holds one exchange from ApiService.getMarketList with an id, a display name in two forms and a
 * logo, all read-only strings set only by parsing.
 */
package com.selretix.bitcoindog.bean;

/**
 * An exchange whose announcements can be subscribed to.
 */
public class MarketBean {

    private String id;
    private String name;
    private String nameZh;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameZh() {
        return nameZh;
    }

    public String getLogo() {
        return logo;
    }
}
