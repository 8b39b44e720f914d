package com.selretix.bitcoindog.account;

/**
 * Listener with empty default callbacks; subclasses override only what they need.
 */
public class AccountListener {
    /**
     * Method called before an account is deleted;
     */
    public void onAccountRemoving() {
    }

    public void onDefaultAccountChanged(Account account) {
    }

    public void onAccountRemoved(Account account) {
    }
}
