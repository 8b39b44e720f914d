/*
 * Holds a left and a right title string. newInstance simply forwards both strings to the public
 * constructor.
 */
package com.selretix.bitcoindog.bean.member;

public class MoneyTitle {
    public String leftTitle;
    public String rightTitle;
    public MoneyTitle(String leftTitle,String rightTitle) {
        this.leftTitle=leftTitle;
        this.rightTitle=rightTitle;
    }

    public static MoneyTitle newInstance(String leftTitle,String rightTitle){
        return new MoneyTitle(leftTitle,rightTitle);
    }

}
