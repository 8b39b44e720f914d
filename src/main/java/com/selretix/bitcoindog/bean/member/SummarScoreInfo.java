/*
 * Carries a name, a float rate and a score string as public fields, all set together by
 * newInstance.
 */
package com.selretix.bitcoindog.bean.member;

public class SummarScoreInfo {
    public String name;
    public float rate;
    public String score;


    public static SummarScoreInfo newInstance(String name,float rate,String score){
        SummarScoreInfo info=new SummarScoreInfo();
        info.name=name;
        info.rate=rate;
        info.score=score;
        return info;
    }
}
