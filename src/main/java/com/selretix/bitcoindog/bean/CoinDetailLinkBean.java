/*
 * Exposes ten read-only link strings of one coin, with no setters, so the values come only from
 * the parsed detail reply.
 */
package com.selretix.bitcoindog.bean;

/**
 * The project links of a coin ("links" of the coin detail); null, "" or "n/a" mean no link.
 */
public class CoinDetailLinkBean {

    /**
     * No field is normalised here: each getter returns exactly what the reply held, so every
     * caller must do the same check for an absent link before it shows or opens one.
     */
    private String websiteUrl;
    private String githubUrl;
    private String blogUrl;
    private String twitterUrl;
    private String facebookUrl;
    private String redditUrl;
    private String youtubeUrl;
    private String alexaUrl;
    private String faqUrl;
    private String bitcointalkUrl;

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getGithubUrl() {
        return githubUrl;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getRedditUrl() {
        return redditUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getAlexaUrl() {
        return alexaUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getBitcointalkUrl() {
        return bitcointalkUrl;
    }
}
