/*
 * One row of ApiService.getHelpList, read-only after parsing.
 */
package com.selretix.bitcoindog.bean.trans;

/**
 * One help entry; content is the URL of its image.
 */
public class HelpBean {

    private String content;

    public String getContent() {
        return content;
    }
}
