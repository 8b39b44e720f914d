/*
 * One method that returns the text, so a lambda can implement it.
 */
package com.selretix.bitcoindog.callback;

/**
 * Gives a header row its title.
 */
public interface TitleProvider {
    String getTitle();
}
