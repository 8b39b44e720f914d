package com.selretix.bitcoindog.control.helper.event;

/**
 * event 使用的actions
 */
public class EventActions {
    /**
     * 授权回调
     */
    public static String ACTION_AUTHOR_SUCCESS = "com.selretix.bitcoindog.authort.success";
    /**
     * 删除授权成功
     */
    public static String ACTION_DELETE_AUTHOR_SUCCESS = "com.selretix.bitcoindog.delete.authort.success";
    /**
     * 选择区号
     */
    public static String ACTION_CHOSE_AREA_CODE = "com.selretix.bitcoindog.chose.area.code";
    /***
     * open trans tab
     */
    public static String ACTION_OPEN_MAIN_TRANS_TAB = "com.selretix.bitcoindog.open.main.trans.tab";


}
