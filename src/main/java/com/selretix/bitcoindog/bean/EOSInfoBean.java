/*
 * Plain data holder for EOS memory-market figures and a user's balances, filled through setters or
 * by field name from JSON. No method here computes anything from the values.
 */
package com.selretix.bitcoindog.bean;

public class EOSInfoBean {


    /**
     * id : 89150595
     * thumb :
     * desc : testest测试测试
     * maxRamSize : 64000000000
     * totalRamBytesReserved : 29025298664
     * ramUsed : 4465223181
     * priceKb : 0.001086807
     * baseBalance : 10
     * quoteBalance : 499990
     */

    private String id;
    private String name;
    private String desc;
    /**
     * Long rather than int, because sample values such as 64000000000 exceed the int limit of
     * 2147483647.
     */
    private long maxRamSize;//内存总量
    private long totalRamBytesReserved;//已经抵押的内存量
    private long ramUsed;//剩余内存
    /**
     * Fractional, so it is a double; the sample value is 0.001086807.
     */
    private double priceKb;//每字节内存的价格
    /**
     * Balances are doubles; the sample values 10 and 499990 arrive as whole numbers but are stored
     * as floating point.
     */
    private double baseBalance;//用户的eos数量
    private double quoteBalance;//用户的ram 数量
    private String thumb;
    /**
     * name and nameZh don't appear in the sample payload above, so they stay null unless the data
     * carries them or a setter fills them.
     */
    private String nameZh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getMaxRamSize() {
        return maxRamSize;
    }

    public void setMaxRamSize(long maxRamSize) {
        this.maxRamSize = maxRamSize;
    }

    public long getTotalRamBytesReserved() {
        return totalRamBytesReserved;
    }

    public void setTotalRamBytesReserved(long totalRamBytesReserved) {
        this.totalRamBytesReserved = totalRamBytesReserved;
    }

    public double getBaseBalance() {
        return baseBalance;
    }

    public void setBaseBalance(double baseBalance) {
        this.baseBalance = baseBalance;
    }

    public double getQuoteBalance() {
        return quoteBalance;
    }

    public void setQuoteBalance(double quoteBalance) {
        this.quoteBalance = quoteBalance;
    }

    public double getPriceKb() {
        return priceKb;
    }

    public void setPriceKb(double priceKb) {
        this.priceKb = priceKb;
    }

    public long getRamUsed() {
        return ramUsed;
    }

    public void setRamUsed(long ramUsed) {
        this.ramUsed = ramUsed;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }
}
