/*
 * Returned by ApiService calls such as unbind, deleteCoinNotify and saveFavorites, where only the
 * envelope matters.
 */
package com.selretix.bitcoindog.bean.response;

/**
 * Reply of a command call whose content is not read: the envelope's code and message.
 */
public class BaseResp {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
