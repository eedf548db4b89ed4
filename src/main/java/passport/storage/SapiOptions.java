package passport.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import passport.storage.util.share.ShareStrategy;

/**
 * Passport options kept by {@link AccountManager}: read back from what saveSapiOptions writes.
 */
public class SapiOptions {

    public Cache cache = new Cache();
    public int fastRegSmsNum;
    public boolean b2cSyncEnabled;
    public Map<String, String> voluntaryShareList = new HashMap<>();
    public ShareStrategy globalShareStrategy;
    public Map<String, ShareStrategy> specificShareStrategy = new HashMap<>();
    public Map<String, String> authorizedPackages = new HashMap<>();
    public List<String> authorizedDomains = new ArrayList<>();

    public static SapiOptions fromJson(JSONObject data) {
        SapiOptions options = new SapiOptions();
        JSONObject cache = data.optJSONObject("cache");
        if (cache != null) {
            options.cache.enabled = cache.optBoolean("enabled");
        }
        options.fastRegSmsNum = data.optInt("fast_reg_sms_num");
        options.b2cSyncEnabled = data.optBoolean("b2c_sync_enabled");
        readStrings(data.optJSONObject("voluntary_share_plist"), options.voluntaryShareList);
        options.globalShareStrategy = ShareStrategy.fromValue(data.optString("global_share_strategy"));
        Map<String, String> specific = new HashMap<>();
        readStrings(data.optJSONObject("specific_share_strategy"), specific);
        for (Map.Entry<String, String> entry : specific.entrySet()) {
            ShareStrategy strategy = ShareStrategy.fromValue(entry.getValue());
            if (strategy != null) {
                options.specificShareStrategy.put(entry.getKey(), strategy);
            }
        }
        readStrings(data.optJSONObject("authorized_packages"), options.authorizedPackages);
        JSONArray domains = data.optJSONArray("authorized_domains");
        for (int i = 0; domains != null && i < domains.length(); i++) {
            options.authorizedDomains.add(domains.optString(i));
        }
        return options;
    }

    private static void readStrings(JSONObject json, Map<String, String> into) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, json.optString(key));
        }
    }

    /**
     * Whether passport pages are cached.
     */
    public static class Cache {
        public boolean enabled;

        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("enabled", enabled);
        }
    }
}
