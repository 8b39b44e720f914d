/*
 * Holds a left and a right pair of tip and value strings, filled by one of two static factories.
 */
package com.selretix.bitcoindog.bean.member;

public class SummarValueInfo {
    public String leftTip;
    public String leftValue;

    public String rightTip;
    public String rightValue;


    public static SummarValueInfo newInstance(String leftTip,String leftValue,String rightTip,String rightValue){
        SummarValueInfo info=new SummarValueInfo();
        info.leftTip=leftTip;
        info.leftValue=leftValue;
        info.rightTip=rightTip;
        info.rightValue=rightValue;
        return info;
    }

    /**
     * This one-sided form sets the right tip and value to empty strings rather than null, so code
     * reading them needs no null check.
     */
    public static SummarValueInfo newInstance(String leftTip,String leftValue) {
        SummarValueInfo info = new SummarValueInfo();
        info.leftTip = leftTip;
        info.leftValue = leftValue;

        info.rightTip = "";
        info.rightValue = "";
        return info;
    }
}
