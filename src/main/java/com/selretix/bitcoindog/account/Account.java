/*
 * Persists one account's fields in a shared PreferenceStore under keys prefixed with its uuid and
 * a dot, and keeps that uuid in the comma-joined "account_uuids" list that AccountManager reads on
 * load. New accounts come from the public constructor and are written by save, which also picks a
 * free account number. Stored accounts are rebuilt by the protected constructor, which reads every
 * field back, and removeFromPrefs drops both the list entry and every prefixed key in one commit.
 */
package com.selretix.bitcoindog.account;

import com.selretix.bitcoindog.db.storage.prefs.PreferenceEditor;
import com.selretix.bitcoindog.db.storage.prefs.PreferenceStore;
import com.selretix.bitcoindog.db.storage.prefs.PreferencesManager;
import com.selretix.bitcoindog.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Account {

    private String uuid;

    private String userName;

    private String accessToken;

    private String prefix;

    private PreferenceStore store;

    private String accountName;

    private int number;

    public Account(String uuid, String userName) {
        store = PreferencesManager.getInstance().getStore();
        this.uuid = uuid;
        this.prefix = buildPrefix();
        this.userName = userName;
        // -1 marks an account that has no number yet; save replaces it on the first write.
        this.number = -1;
    }

    /**
     * Used for accounts already listed in the store; prefix must be set before loadFromPrefs,
     * since every key is built from it.
     */
    protected Account(PreferenceStore store, String uuid) {
        this.store = store;
        this.uuid = uuid;
        this.prefix = buildPrefix();
        loadFromPrefs();
    }

    private String buildPrefix() {
        return uuid + ".";
    }

    /**
     * 从缓存取出当前用户的所有配置信息，初始化当前实例
     */
    private synchronized void loadFromPrefs() {
        userName = store.getString(prefix + "account_user_name", "");
        accessToken = store.getString(prefix + "account_access_token", "");
        accountName = store.getString(prefix + "account_name", "");
        // Missing keys give empty strings and number 0.
        number = store.getInt(prefix + "account_number", 0);
    }

    public synchronized void save() {
        PreferenceEditor editor = store.edit();
        // edit the account_uuids preference
        String accountUuids = store.getString("account_uuids", "");
        // Only accounts whose uuid is not yet in the list get a number and are appended to it.
        boolean alreadyInUuids = (accountUuids.contains(uuid));

        if (!alreadyInUuids) {
            List<Account> accounts = AccountManager.getInstance().getAccounts();
            int[] numbers = new int[accounts.size()];
            for (int i = 0; i < accounts.size(); i++) {
                numbers[i] = accounts.get(i).getNumber();
            }
            Arrays.sort(numbers);
            // Walks the sorted numbers while they leave no gap, so the result is the lowest free
            // number: from -1 with [0, 1, 3], number becomes 0, then 1, stops at 3, and the
            // increment below gives 2. This account's own -1, when it is already in the manager's
            // list, does not change the outcome.
            for (int index : numbers) {
                if (index > this.number + 1)
                    break;
                this.number = index;
            }
            this.number++;
            accountUuids += (accountUuids.length() != 0 ? "," : "") + this.uuid;
            editor.putString("account_uuids", accountUuids);
        }
        // actually store the real values
        editor.putString(prefix + "account_user_name", userName);
        editor.putString(prefix + "account_access_token", accessToken);
        editor.putString(prefix + "account_name", accountName);
        editor.putInt(prefix + "account_number", number);

        editor.commit();
    }

    protected synchronized void removeFromPrefs() {
        PreferenceEditor editor = store.edit();
        // look up the uuid in uuids
        String[] uuids = store.getString("account_uuids", "").split(",");
        List<String> newUuids = new ArrayList<String>(uuids.length);
        for (String anUuid : uuids) {
            if (!anUuid.equals(uuid))
                newUuids.add(anUuid);
        }
        // The list is rewritten only when the uuid was in it.
        if (newUuids.size() < uuids.length) {
            editor.putString("account_uuids", StringUtil.join(newUuids.toArray(), ','));
        }
        editor.removePrefix(prefix);
        editor.commit();
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getNumber() {
        return number;
    }
}
