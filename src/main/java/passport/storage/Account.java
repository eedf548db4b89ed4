package passport.storage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in passport account as cached by {@link AccountManager}; one account per uid.
 */
public class Account {

    public String uid;
    public String displayname;
    public String bduss;

    public JSONObject toJson() {
        try {
            return new JSONObject().put("uid", uid).put("displayname", displayname).put("bduss", bduss);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Account fromJson(JSONObject json) {
        Account account = new Account();
        account.uid = json.optString("uid");
        account.displayname = json.optString("displayname");
        account.bduss = json.optString("bduss");
        return account;
    }

    public static List<Account> fromJsonArray(JSONArray array) {
        List<Account> accounts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                accounts.add(fromJson(item));
            }
        }
        return accounts;
    }

    public static JSONArray toJsonArray(List<Account> accounts) {
        JSONArray array = new JSONArray();
        for (Account account : accounts) {
            JSONObject json = account.toJson();
            if (json != null) {
                array.put(json);
            }
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Account && uid != null && uid.equals(((Account) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

    /**
     * What is kept to sign an account in again.
     */
    public static class UserCredentials {
        public String account;
        public String password;
        public String cuidToken;
        public String accountType;

        public JSONObject toJson() {
            try {
                return new JSONObject().put("account", account).put("password", password)
                        .put("cuidtoken", cuidToken).put("account_type", accountType);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
