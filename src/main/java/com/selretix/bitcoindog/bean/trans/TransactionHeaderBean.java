package com.selretix.bitcoindog.bean.trans;

/**
 * 交易首页, 总资产 ，平台列表 我的币列表头部实体
 */
public class TransactionHeaderBean {
    /**
     * All figures start at 0 so an empty asset list still renders.
     */
    public double totalAssets = 0D;//总资产
    public double todayProfit = 0D;//今日盈亏
    public double todayProfitPercent = 0D;//今日盈亏比例
    public double monthProfit = 0D;//月度盈亏
}
