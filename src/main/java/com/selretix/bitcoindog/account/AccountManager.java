/*
 * Keeps one process-wide registry of accounts, rebuilt from the comma-joined "account_uuids"
 * preference into a uuid map and an ordered list that change together. Lookups reload lazily when
 * the map is absent, adding saves the account, and deleting notifies listeners before and after
 * its stored keys are removed. The default account is only a stored uuid, resolved through the map
 * on each call.
 */
package com.selretix.bitcoindog.account;

import com.selretix.bitcoindog.db.storage.prefs.PreferenceStore;
import com.selretix.bitcoindog.db.storage.prefs.PreferencesManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AccountManager {
    private static AccountManager instance;
    private static String TAG = "AccountManager";
    private PreferencesManager preferences;
    private PreferenceStore store = null;
    private Map<String, Account> accountsByUuid = null;
    private List<Account> accountList = null;
    /**
     * A copy-on-write set, so listeners can be added or removed while a notification loop is
     * running.
     */
    private Set<AccountListener> listeners = new CopyOnWriteArraySet<AccountListener>();

    public AccountManager() {
        preferences = PreferencesManager.getInstance();
        store = preferences.getStore();
        loadAccounts();
    }

    public Set<AccountListener> getListeners() {
        return listeners;
    }

    /**
     * Created on the first call under the class lock; the constructor already loads the accounts.
     */
    public static synchronized AccountManager getInstance() {
        if (null == instance) {
            instance = new AccountManager();
        }
        return instance;
    }

    public PreferenceStore getStore() {
        return store;
    }

    /**
     * Load the list of accounts from the preferences;
     */
    public synchronized void loadAccounts() {
        accountsByUuid = new HashMap<String, Account>();
        accountList = new LinkedList<Account>();

        String accountUuids = getStore().getString("account_uuids", null);
        // With no stored list the map and list stay empty, not null.
        if (null == accountUuids || accountUuids.length() == 0)
            return;

        // List order follows the stored uuid order.
        for (String uuid : accountUuids.split(",")) {
            Account account = new Account(store, uuid);
            accountsByUuid.put(uuid, account);
            accountList.add(account);
        }
    }

    public synchronized void addAccount(Account account) {
        // A uuid already present is ignored, so the account is neither replaced nor saved again.
        if (accountsByUuid.containsKey(account.getUuid())) {
            return;
        }

        accountsByUuid.put(account.getUuid(), account);
        accountList.add(account);

        // Saving after the insert means save sees this account in getAccounts when choosing its
        // number.
        account.save();
    }

    /**
     * Get an unmodifiable list of all accounts;
     */
    public synchronized List<Account> getAccounts() {
        if (null == accountsByUuid) {
            loadAccounts();
        }

        // A read-only view of the live list, so it reflects later adds and deletes.
        return Collections.unmodifiableList(accountList);
    }

    public synchronized Account getAccount(String uuid) {
        if (accountsByUuid == null) {
            loadAccounts();
        }

        return accountsByUuid.get(uuid);
    }

    /**
     * Delete an account.
     */
    public synchronized void deleteAccount(Account account) {
        for (AccountListener l : getListeners())
            l.onAccountRemoving();

        if (accountsByUuid != null)
            accountsByUuid.remove(account.getUuid());

        if (accountList != null)
            accountList.remove(account);

        account.removeFromPrefs();

        for (AccountListener l : getListeners())
            l.onAccountRemoved(account);
    }

    public Account getDefaultAccount() {
        // With no stored default the lookup uses a null key and returns null.
        String uuid = getStore().getString("default_account_uuid", null);
        return getAccount(uuid);
    }

    public void setDefaultAccount(Account account) {
        getStore().edit().putString("default_account_uuid", account.getUuid()).commit();
        for (AccountListener l : getListeners()) {
            l.onDefaultAccountChanged(account);
        }
    }
}
