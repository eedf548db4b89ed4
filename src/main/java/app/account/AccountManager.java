package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device and the current one, kept in the app's preferences as
 * JSON.
 */
public final class AccountManager {
    private static AccountManager instance;
    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_accounts", Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /** The current account, or an empty one when nobody is signed in. */
    public Account getLoginAccount() {
        Account current = getCurrentAccount();
        return current != null ? current : new Account();
    }

    public Account getCurrentAccount() {
        return fromJson(prefs.getString("current", null));
    }

    public void setCurrentAccount(Account account) {
        prefs.edit().putString("current", account == null ? null : toJson(account).toString()).apply();
        if (account != null) {
            SessionManager.getInstance().reopen();
        }
    }

    public List<Account> getAccounts() {
        List<Account> accounts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(fromJson(array.getString(i)));
            }
        } catch (JSONException ignored) {
            // a damaged list reads as empty
        }
        return accounts;
    }

    public void saveAccounts(List<Account> accounts) {
        JSONArray array = new JSONArray();
        for (Account account : accounts) {
            array.put(toJson(account).toString());
        }
        prefs.edit().putString("accounts", array.toString()).apply();
    }

    private static JSONObject toJson(Account account) {
        JSONObject json = new JSONObject();
        try {
            json.put("account_id", account.accountId).put("user_id", account.userId)
                    .put("token", account.token).put("extra", account.extra);
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        return json;
    }

    private static Account fromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            Account account = new Account();
            account.accountId = json.optString("account_id", null);
            account.userId = json.optString("user_id", null);
            account.token = json.optString("token", null);
            account.extra = json.optString("extra", null);
            return account;
        } catch (JSONException e) {
            return null;
        }
    }
}
