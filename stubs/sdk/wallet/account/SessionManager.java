/*
 * Stand-in for the Baidu wallet SDK's account SessionManager (not served): keeps the session
 * values (e.g. "bduss") in memory; no accounts are shared by other apps.
 */
package sdk.wallet.account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final Map<String, String> sessionValues = new HashMap<>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public List<String> getShareAccounts() {
        return new ArrayList<>();
    }

    public void prepareLogin() {
        // nothing to prepare without the SDK's passport page
    }

    /** Signed in while the session holds a Baidu account ("bduss"). */
    public boolean isLogin() {
        String bduss = sessionValues.get("bduss");
        return bduss != null && !bduss.isEmpty();
    }

    public String getSessionValue(String key) {
        return sessionValues.get(key);
    }

    /** A test's own call: signs a Baidu account in (key "bduss") or out (null). */
    public void setSessionValue(String key, String value) {
        sessionValues.put(key, value);
    }
}
