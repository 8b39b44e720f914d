/*
 * Holds the text details of a coin's CTO and is reached through CoinDetailTeamBean. Every field is
 * a String with a plain getter and setter that does no checking.
 */
package com.selretix.bitcoindog.bean;

/**
 * Coin Detail Cto
 */
public class CoinDetailCtoBean {

    private String ctoName;

    private String ctoPriorEngagements;

    /**
     * ctoPriorEngagementsCn is a separate value next to ctoPriorEngagements and is never filled
     * from it, so either can be null while the other is set.
     */
    private String ctoPriorEngagementsCn;

    private String ctoGithubUrl;

    /**
     * Both experience values are Strings, not numbers, so sorting them as text puts 10 before 9;
     * parse them before comparing.
     */
    private String ctoYearsCtoExperience;

    private String ctoYearsExperienceDevelopment;

    public String getCtoYearsExperienceDevelopment() {
        return ctoYearsExperienceDevelopment;
    }

    public void setCtoYearsExperienceDevelopment(String ctoYearsExperienceDevelopment) {
        this.ctoYearsExperienceDevelopment = ctoYearsExperienceDevelopment;
    }


    public String getCtoName() {
        return ctoName;
    }

    public void setCtoName(String ctoName) {
        this.ctoName = ctoName;
    }

    public String getCtoPriorEngagements() {
        return ctoPriorEngagements;
    }

    public void setCtoPriorEngagements(String ctoPriorEngagements) {
        this.ctoPriorEngagements = ctoPriorEngagements;
    }

    public String getCtoGithubUrl() {
        return ctoGithubUrl;
    }

    public void setCtoGithubUrl(String ctoGithubUrl) {
        this.ctoGithubUrl = ctoGithubUrl;
    }

    public String getCtoYearsCtoExperience() {
        return ctoYearsCtoExperience;
    }

    public void setCtoYearsCtoExperience(String ctoYearsCtoExperience) {
        this.ctoYearsCtoExperience = ctoYearsCtoExperience;
    }

    public String getCtoPriorEngagementsCn() {
        return ctoPriorEngagementsCn;
    }

    public void setCtoPriorEngagementsCn(String ctoPriorEngagementsCn) {
        this.ctoPriorEngagementsCn = ctoPriorEngagementsCn;
    }
}
