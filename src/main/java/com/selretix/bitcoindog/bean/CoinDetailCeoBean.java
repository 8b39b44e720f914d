/*
 * Holds the text details of a coin's CEO and is reached through CoinDetailTeamBean. Every field is
 * a String with a plain getter and setter, so even ceoYrsBusinessExperience is text and has to be
 * parsed before any arithmetic.
 */
package com.selretix.bitcoindog.bean;

/**
 * Coin Detail Ceo
 */
public class CoinDetailCeoBean {

    private String ceoName;

    private String ceoLinkedinUrl;


    private String ceoYrsBusinessExperience;

    private String ceoPriorEngagements;

    /**
     * ceoPriorEngagementsCn is kept next to ceoPriorEngagements as a separate value, and neither
     * is derived from or falls back to the other.
     */
    private String ceoPriorEngagementsCn;

    public String getCeoYrsBusinessExperience() {
        return ceoYrsBusinessExperience;
    }

    public void setCeoYrsBusinessExperience(String ceoYrsBusinessExperience) {
        this.ceoYrsBusinessExperience = ceoYrsBusinessExperience;
    }


    public String getCeoLinkedinUrl() {
        return ceoLinkedinUrl;
    }

    public void setCeoLinkedinUrl(String ceoLinkedinUrl) {
        this.ceoLinkedinUrl = ceoLinkedinUrl;
    }

    public String getCeoName() {
        return ceoName;
    }

    public void setCeoName(String ceoName) {
        this.ceoName = ceoName;
    }

    public String getCeoPriorEngagements() {
        return ceoPriorEngagements;
    }

    public void setCeoPriorEngagements(String ceoPriorEngagements) {
        this.ceoPriorEngagements = ceoPriorEngagements;
    }

    public String getCeoPriorEngagementsCn() {
        return ceoPriorEngagementsCn;
    }

    public void setCeoPriorEngagementsCn(String ceoPriorEngagementsCn) {
        this.ceoPriorEngagementsCn = ceoPriorEngagementsCn;
    }
}
