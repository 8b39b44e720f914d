/*
 * Holds the detail data of one coin: its identity and names, plain, Zh and Unify text variants,
 * scores, social and GitHub counts, supply, prices, volumes and market caps in several units,
 * nested team and link objects, a per-market list and a follow flag. Every member is a private
 * field with a plain getter and setter, so nothing is checked, derived or copied. Unlike CoinBean,
 * no field here carries an ApiField key. Unset references stay null, numbers stay 0 and the flag
 * stays false.
 */
package com.selretix.bitcoindog.bean;

import java.util.List;

/**
 * 币种详情
 */
public class CoinDetailBean {

    /**
     * id, name, thumb and symbol identify the coin; each stays null until its setter is called,
     * and no setter checks its value.
     */
    private String id;

    private String name;

    private String thumb;

    private String symbol;

    /**
     * descriptionUnify is a third text alongside description and descriptionZh; none of the three
     * is chosen or filled from another here, so callers choose which one to show.
     */
    public String getDescriptionUnify() {
        return descriptionUnify;
    }

    public void setDescriptionUnify(String descriptionUnify) {
        this.descriptionUnify = descriptionUnify;
    }

    /**
     * productStatusUnify, productStatus and productStatusZh are likewise three separate values
     * with no fallback between them.
     */
    public String getProductStatusUnify() {
        return productStatusUnify;
    }

    public void setProductStatusUnify(String productStatusUnify) {
        this.productStatusUnify = productStatusUnify;
    }

    private String descriptionUnify;

    /**
     * 币种进展
     */
    private String productStatusUnify;
    /**
     * 排名
     */
    private int rank;

    /**
     * 简介
     */
    private String description;

    /**
     * nameZh is stored separately from name, and each getter returns only its own field.
     */
    private String nameZh;

    private String descriptionZh;

    private String algorithm;

    private String productStatus;


    private String productStatusZh;

    /**
     * team nests the CEO and CTO objects; getTeam returns null until setTeam is called, so a
     * caller going on to getCeo or getCto must check for null first.
     */
    private CoinDetailTeamBean team;

    /**
     * links is kept as the reference passed to setLinks and returned unchanged.
     */
    private CoinDetailLinkBean links;

    /**
     * The five score fields are doubles that default to 0.0, so an unset score and a score of zero
     * look the same.
     */
    private double coingeckoScore;

    private double publicInterestScore;

    private double liquidityScore;

    private double communityScore;

    private double developerScore;

    /**
     * The counts from alexaRank to githubCommits4Weeks are ints defaulting to 0, except the two
     * Reddit averages, which are doubles; an int holds at most 2147483647.
     */
    private int alexaRank;

    private int bingMatches;

    private int facebookLikes;

    private int twitterFollowers;

    private int redditAccountsActive48H;

    private double redditAverageComments48H;

    private double redditAveragePosts48H;

    private int redditSubscribers;

    private int githubForks;

    private int githubStars;

    private int githubSubscribers;

    private int githubCommits4Weeks;

    /**
     * circulatingSupply, maxSupply and totalSupply are doubles, so a large supply keeps about 15
     * to 17 significant digits and may lose its lowest digits.
     */
    private double circulatingSupply;

    /**
     * 美元价格
     */
    private String priceUsd;

    /**
     * 人民币价格
     */
    private String priceCny;

    /**
     * Volumes and prices are Strings while market caps are doubles, so any comparison or sum of
     * volumes needs parsing first, and badly formed text only fails at the point where it is
     * parsed.
     */
    private String volume24HUsd;

    private String volume24HCny;

    /**
     * The market cap is held in four units, USD, CNY, BTC and ETH, each set on its own; none is
     * converted from another here.
     */
    private double marketCapUsd;

    private double marketCapCny;

    /**
     * percentChange24H is a double, unlike the String prices, so it can be compared directly.
     */
    private double percentChange24H;

    /**
     * 最大发行量
     */
    private double maxSupply;

    /**
     * 总量
     */
    private double totalSupply;

    /**
     * 最后更新时间
     */
    private String lastUpdated;

    /**
     * The BTC and ETH volumes are Strings, like the USD and CNY volumes above.
     */
    private String volume24HBtc;

    private String volume24HEth;

    private double marketCapBtc;

    private double marketCapEth;


    /**
     * 交易所实时数据列表
     */
    private List<CoinMarketBriefBean> marketBrief;

    /**
     * 是否关注
     */
    private boolean isFllow;
    public String getProductStatusZh() {
        return productStatusZh;
    }

    public void setProductStatusZh(String productStatusZh) {
        this.productStatusZh = productStatusZh;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionZh() {
        return descriptionZh;
    }

    public void setDescriptionZh(String descriptionZh) {
        this.descriptionZh = descriptionZh;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    /**
     * Returns the stored team reference itself, so changes made to it show in this bean.
     */
    public CoinDetailTeamBean getTeam() {
        return team;
    }

    public void setTeam(CoinDetailTeamBean team) {
        this.team = team;
    }

    public CoinDetailLinkBean getLinks() {
        return links;
    }

    public void setLinks(CoinDetailLinkBean links) {
        this.links = links;
    }

    public double getCoingeckoScore() {
        return coingeckoScore;
    }

    public void setCoingeckoScore(double coingeckoScore) {
        this.coingeckoScore = coingeckoScore;
    }

    public double getPublicInterestScore() {
        return publicInterestScore;
    }

    public void setPublicInterestScore(double publicInterestScore) {
        this.publicInterestScore = publicInterestScore;
    }

    public double getLiquidityScore() {
        return liquidityScore;
    }

    public void setLiquidityScore(double liquidityScore) {
        this.liquidityScore = liquidityScore;
    }

    public double getCommunityScore() {
        return communityScore;
    }

    public void setCommunityScore(double communityScore) {
        this.communityScore = communityScore;
    }

    public double getDeveloperScore() {
        return developerScore;
    }

    public void setDeveloperScore(double developerScore) {
        this.developerScore = developerScore;
    }

    public int getAlexaRank() {
        return alexaRank;
    }

    public void setAlexaRank(int alexaRank) {
        this.alexaRank = alexaRank;
    }

    public int getBingMatches() {
        return bingMatches;
    }

    public void setBingMatches(int bingMatches) {
        this.bingMatches = bingMatches;
    }

    public int getFacebookLikes() {
        return facebookLikes;
    }

    public void setFacebookLikes(int facebookLikes) {
        this.facebookLikes = facebookLikes;
    }

    public int getTwitterFollowers() {
        return twitterFollowers;
    }

    public void setTwitterFollowers(int twitterFollowers) {
        this.twitterFollowers = twitterFollowers;
    }

    public int getRedditAccountsActive48H() {
        return redditAccountsActive48H;
    }

    public void setRedditAccountsActive48H(int redditAccountsActive48H) {
        this.redditAccountsActive48H = redditAccountsActive48H;
    }

    public double getRedditAverageComments48H() {
        return redditAverageComments48H;
    }

    public void setRedditAverageComments48H(double redditAverageComments48H) {
        this.redditAverageComments48H = redditAverageComments48H;
    }

    public double getRedditAveragePosts48H() {
        return redditAveragePosts48H;
    }

    public void setRedditAveragePosts48H(double redditAveragePosts48H) {
        this.redditAveragePosts48H = redditAveragePosts48H;
    }

    public int getRedditSubscribers() {
        return redditSubscribers;
    }

    public void setRedditSubscribers(int redditSubscribers) {
        this.redditSubscribers = redditSubscribers;
    }

    public int getGithubForks() {
        return githubForks;
    }

    public void setGithubForks(int githubForks) {
        this.githubForks = githubForks;
    }

    public int getGithubStars() {
        return githubStars;
    }

    public void setGithubStars(int githubStars) {
        this.githubStars = githubStars;
    }

    public int getGithubSubscribers() {
        return githubSubscribers;
    }

    public void setGithubSubscribers(int githubSubscribers) {
        this.githubSubscribers = githubSubscribers;
    }

    public int getGithubCommits4Weeks() {
        return githubCommits4Weeks;
    }

    public void setGithubCommits4Weeks(int githubCommits4Weeks) {
        this.githubCommits4Weeks = githubCommits4Weeks;
    }

    public double getCirculatingSupply() {
        return circulatingSupply;
    }

    public void setCirculatingSupply(double circulatingSupply) {
        this.circulatingSupply = circulatingSupply;
    }

    /**
     * Returns the USD price text exactly as it was set, with no formatting.
     */
    public String getPriceUsd() {
        return priceUsd;
    }

    public void setPriceUsd(String priceUsd) {
        this.priceUsd = priceUsd;
    }

    /**
     * The CNY price is a String here, while CoinBean keeps priceCny as a double, so copying a
     * value between the two needs a conversion.
     */
    public String getPriceCny() {
        return priceCny;
    }

    public void setPriceCny(String priceCny) {
        this.priceCny = priceCny;
    }

    public String getVolume24HUsd() {
        return volume24HUsd;
    }

    public void setVolume24HUsd(String volume24HUsd) {
        this.volume24HUsd = volume24HUsd;
    }

    public String getVolume24HCny() {
        return volume24HCny;
    }

    public void setVolume24HCny(String volume24HCny) {
        this.volume24HCny = volume24HCny;
    }

    public double getMarketCapUsd() {
        return marketCapUsd;
    }

    public void setMarketCapUsd(double marketCapUsd) {
        this.marketCapUsd = marketCapUsd;
    }

    public double getMarketCapCny() {
        return marketCapCny;
    }

    public void setMarketCapCny(double marketCapCny) {
        this.marketCapCny = marketCapCny;
    }

    public double getPercentChange24H() {
        return percentChange24H;
    }

    public void setPercentChange24H(double percentChange24H) {
        this.percentChange24H = percentChange24H;
    }

    public double getMaxSupply() {
        return maxSupply;
    }

    public void setMaxSupply(double maxSupply) {
        this.maxSupply = maxSupply;
    }

    public double getTotalSupply() {
        return totalSupply;
    }

    public void setTotalSupply(double totalSupply) {
        this.totalSupply = totalSupply;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getVolume24HBtc() {
        return volume24HBtc;
    }

    public void setVolume24HBtc(String volume24HBtc) {
        this.volume24HBtc = volume24HBtc;
    }

    public String getVolume24HEth() {
        return volume24HEth;
    }

    public void setVolume24HEth(String volume24HEth) {
        this.volume24HEth = volume24HEth;
    }

    public double getMarketCapBtc() {
        return marketCapBtc;
    }

    public void setMarketCapBtc(double marketCapBtc) {
        this.marketCapBtc = marketCapBtc;
    }

    public double getMarketCapEth() {
        return marketCapEth;
    }

    public void setMarketCapEth(double marketCapEth) {
        this.marketCapEth = marketCapEth;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean's list.
     */
    public List<CoinMarketBriefBean> getMarketBrief() {
        return marketBrief;
    }

    /**
     * Stores the caller's list by reference; a null argument leaves marketBrief null.
     */
    public void setMarketBrief(List<CoinMarketBriefBean> marketBrief) {
        this.marketBrief = marketBrief;
    }

    /**
     * The boolean field isFllow is read through isFllow, written through setFllow and defaults to
     * false.
     */
    public boolean isFllow() {
        return isFllow;
    }

    public void setFllow(boolean fllow) {
        isFllow = fllow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
