/*
 * Holds the mediation settings in memory: app configs keyed by name, ad-slot (rit) configs keyed
 * by rit id, module switches, and scalar values such as etag, max age and test flags. saveSettings
 * parses a settings response into these fields, persists them to the "tt_sdk_settings" store and
 * then notifies waiting callbacks. loadCache restores the same fields from that store, decrypting
 * the two config blobs that saveSettings writes encrypted. parseRitConfigs also fills the shared
 * SortControlStore maps and builds per-slot groups of ad network entries. addCallback either fires
 * a callback at once when slot configs exist, or queues it and asks ConfigLoader for fresh config
 * and settings.
 */
package ad.settings;

import android.text.TextUtils;

import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.dratetia.rentaria.R;

import mediation.base.SdkContext;
import ad.mediation.sdk.core.callback.ConfigCallback;
import ad.mediation.sdk.core.model.AdnRitConfig;
import ad.mediation.sdk.core.model.AppConfig;
import ad.mediation.sdk.core.model.RitConfig;
import ad.mediation.sdk.core.sort.SortControlStore;
import ad.mediation.sdk.event.CallbackDispatcher;
import ad.mediation.sdk.storage.SharedSettings;
import ad.mediation.sdk.util.CryptoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements ConfigListener {
    public String etag;
    public long maxAge;
    public long maxExpireTime;
    public String abVersion;
    public String abParams;
    public String country;
    public int ifTest;
    public int networkPermission;
    public String appAbtest = null;

    public int innerLog = 0;
    public int fetchAdType;

    /**
     * Replaced wholesale by parseAppConfigs; keys are the top-level keys of the "adn_init_conf"
     * object, not the app ids inside each entry.
     */
    public Map<String, AppConfig> appConfigs = new HashMap<>();
    /**
     * Keyed by each entry's rit_id. A non-empty map is the sole test isConfigLoaded uses to decide
     * that settings have arrived.
     */
    public Map<String, RitConfig> ritConfigs = new HashMap<>();
    /**
     * Callbacks waiting for the first non-empty ritConfigs; filled by addCallback and drained and
     * cleared after saveSettings. Access is also wrapped in synchronized blocks so the
     * drain-then-clear step and the contains-then-add step are not interleaved.
     */
    public List<TTSettingConfigCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Holds only true entries for the module switches from parseModuleControl, plus
     * "active_control", which setActiveControl writes as true or false.
     */
    public Map<String, Boolean> controls = new HashMap<>();


    public ConfigManager() {
        // allocated but never kept
        new HashMap<>();
    }

    /**
     * Returns false only for an empty rit or for a known rit whose rit type differs from
     * targetType; an unknown rit or an empty config map counts as valid. Example: with no entry
     * for "r1", isRitTypeValid("r1", 3) is true.
     */
    public boolean isRitTypeValid(String rit, int targetType) {

        if (TextUtils.isEmpty(rit)){
            return false;
        }

        if (ritConfigs != null && ritConfigs.size() != 0){
            RitConfig ritConfig = ritConfigs.get(rit);
            if(ritConfig != null){
                if(ritConfig.getRitType() != targetType){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Every read is inside one try, so the first failure stops the rest: a broken "network_conf"
     * leaves the app, rit and module configs unloaded. Defaults of -1 mark values never saved. The
     * dispatch after the try runs whether or not parsing failed.
     */
    public void loadCache() {
        try {
            SharedSettings shared = SharedSettings.getSettings("tt_sdk_settings", SdkContext.getContext());
            etag = shared.getString("etag");
            maxAge = shared.getLong("max_age", -1);
            maxExpireTime = shared.getLong("max_expire_time", -1);
            abVersion = shared.getString("ab_version");
            abParams = shared.getString("ab_params");
            country = shared.getString("country");
            ifTest = shared.getInt("if_test", -1);
            networkPermission = shared.getInt("network_permission", -1);

            // appAbtest keeps its current value when the stored one is empty.
            if (!TextUtils.isEmpty(shared.getString("app_abtest"))) {
                appAbtest = shared.getString("app_abtest");
            }

            String poor = shared.getString("network_conf");
            if (poor != null) {
                parsePoorNetworkConfig(new JSONObject(poor));
            }

            String adnInit = shared.getString("adn_init_conf");
            if (!TextUtils.isEmpty(adnInit)) {
                // saveSettings writes this blob encrypted, so a value not starting with "[" or "{"
                // is decrypted with CryptoUtils.getKey first; plain JSON is parsed as is.
                if (!adnInit.startsWith("[") && !adnInit.startsWith("{")) {
                    String adnInitStrs = CryptoUtils.decrypt(adnInit,
                            CryptoUtils.getKey());
                    parseAppConfigs(new JSONObject(adnInitStrs));
                } else {
                    parseAppConfigs(new JSONObject(adnInit));
                }
            }

            String rit = shared.getString("rit_conf");
            if (!TextUtils.isEmpty(rit)) {
                // Same plain-or-encrypted check as for the app config; the decrypted text must be
                // a JSON array.
                if (!rit.startsWith("[") && !rit.startsWith("{")) {
                    String ritStrs = CryptoUtils.decrypt(rit,
                            CryptoUtils.getKey());
                    parseRitConfigs(new JSONArray(ritStrs));
                } else {
                    parseRitConfigs(new JSONArray(rit));
                }
            }

            String control = shared.getString("module_control");
            if (!TextUtils.isEmpty(control)) {
                parseModuleControl(new JSONObject(control));
            }

            // The switch is put into controls only when stored as true, so after a cold start
            // isActiveControlDisabled sees no entry and reports true.
            boolean activeControl = shared.getBoolean("all_active_control", false);
            if (activeControl) {
                controls.put("active_control", activeControl);
            }
        } catch (Throwable e) { //cached 数据被篡改时会导致解析失败
        }
        CallbackDispatcher.dispatch(SdkContext.getContext(), null);
    }


    public RitConfig getRitConfig(String rit) {
        RitConfig ritConfig = null;
        if (ritConfigs != null) {
            ritConfig = ritConfigs.get(rit);
        }
        return ritConfig;
    }

    public AppConfig getAppConfig(String appid) {
        return appConfigs.get(appid);
    }

    /**
     * Clears controls first, so each call replaces the previous switches. Only keys whose value is
     * true are added; the return value is the raw JSON text that saveSettings persists, or null
     * when the input is null.
     */
    public final String parseModuleControl(JSONObject control) {
        controls.clear();
        if (control != null) {
            try {
                if (control.optBoolean("ad_event_control")) {
                    controls.put("ad_event_control", true);
                }

                if (control.optBoolean("type_banner_control")) {
                    controls.put("type_banner_control", true);
                }

                if (control.optBoolean("type_interaction_control")) {
                    controls.put("type_interaction_control", true);
                }

                if (control.optBoolean("type_splash_control")) {
                    controls.put("type_splash_control", true);
                }

                if (control.optBoolean("type_feed_control")) {
                    controls.put("type_feed_control", true);
                }

                if (control.optBoolean("type_reward_control")) {
                    controls.put("type_reward_control", true);
                }

                if (control.optBoolean("type_full_control")) {
                    controls.put("type_full_control", true);
                }

                if (control.optBoolean("type_native_control")) {
                    controls.put("type_native_control", true);
                }

                return control.toString();
            } catch (Exception e) { // JSONException NPE
                return null;
            }
        }
        return null;
    }

    /**
     * Skips non-object values. A null input leaves appConfigs unchanged and returns null, which
     * tells saveSettings not to overwrite the stored blob.
     */
    public final String parseAppConfigs(JSONObject appConf) {
        if (appConf != null) {
            appConfigs.clear();
            Iterator<String> iterator = appConf.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject jsonObject = appConf.optJSONObject(key);
                    if (jsonObject != null) {
                        String appId = jsonObject.optString("app_id");
                        String appKey = jsonObject.optString("app_key");
                        AppConfig appConfig = new AppConfig(appId, appKey);
                        appConfigs.put(key, appConfig);
                    }
                }
            }
            return appConf.toString();
        }

        return null;
    }

    /**
     * A missing "fetch_ad_type" sets fetchAdType to 0, so isFetchAdEnabled turns false.
     */
    public final String parsePoorNetworkConfig(JSONObject poorNetworkConf) {
        if (poorNetworkConf != null) {
            fetchAdType = poorNetworkConf.optInt("fetch_ad_type", 0);
            return poorNetworkConf.toString();
        }
        return null;
    }

    /**
     * Clears the map before the loop, so a JSONException from getJSONObject part way through
     * leaves only the entries parsed so far. The returned array text is what saveSettings encrypts
     * and stores.
     */
    public final String parseRitConfigs(JSONArray ritConfigs) throws JSONException {
        if (ritConfigs != null) {
            this.ritConfigs.clear();
            int length = ritConfigs.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = ritConfigs.getJSONObject(i);
                RitConfig ritConfig = null;
                if (jsonObject != null) {
                    ritConfig = new RitConfig();
                    ritConfig.setRitId(jsonObject.optString("rit_id"));
                    ritConfig.setVersion(jsonObject.optString("version"));
                    ritConfig.setWaterFallId(jsonObject.optLong("waterfall_id", -1));
                    ritConfig.setRitType(jsonObject.optInt("rit_type"));
                    ritConfig.setLookType(jsonObject.optInt("look_type", 1));
                    ritConfig.setLookTime(jsonObject.optInt("look_time"));

                    long timeMin = 0L;
                    int ritType = ritConfig.getRitType();
                    // Default minimum time is 1000 ms for rit types 1 and 5 and 0 for all others,
                    // used only when the entry has no "time_min".
                    switch (ritType) {
                        case 1:
                        case 5:
                            timeMin = 1000L;
                            break;
                    }
                    ritConfig.setTimeMin(jsonObject.optLong("time_min", timeMin));
                    ritConfig.setLayerTimeOut(jsonObject.optLong("layer_time_out", 2000L));

                    long totalTimeOut = 10000L;
                    int ritTypeAgain = ritConfig.getRitType();
                    // Default total timeout: 5000 ms for type 3, 600000 ms (10 minutes) for types
                    // 7 and 8, and 10000 ms for every other type. Example: rit_type 8 without
                    // "total_time_out" gets 10 * 60 * 1000 = 600000.
                    switch (ritTypeAgain) {
                        case 1:
                        case 2:
                            totalTimeOut = 10000L;
                            break;
                        case 3:
                            totalTimeOut = 5000L;
                            break;
                        case 7:
                        case 8:
                            totalTimeOut = 10 * 60 * 1000L;
                            break;
                        case 5:
                            totalTimeOut = 10000L;
                            break;
                    }
                    ritConfig.setTotalTimeOut(jsonObject.optLong("total_time_out", totalTimeOut));

                    ritConfig.setCacheTimeOut(jsonObject.optLong("cache_time_out", 3000L));

                    ritConfig.setPreLoadSortControl(jsonObject.optInt("pre_load_sort_control", 1));
                    // The three SortControlStore maps are keyed by rit id and only ever put into
                    // here, so entries from earlier parses stay until the same id is parsed again.
                    SortControlStore.getInstance().preLoadSortControls.put(ritConfig.getRitId(), ritConfig.getPreLoadSortControl());

                    ritConfig.setPreShowSortControl(jsonObject.optInt("pre_show_sort_control", 3));
                    SortControlStore.getInstance().preShowSortControls.put(ritConfig.getRitId(), ritConfig.getPreShowSortControl());

                    ritConfig.setReqType(jsonObject.optInt("req_type", 0));
                    SortControlStore.getInstance().reqTypes.put(ritConfig.getRitId(), ritConfig.getReqType());

                    String waterfallAbtest = jsonObject.optString("waterfall_abtest");
                    // optString returns an empty string rather than null for a missing key, so
                    // this always sets a value.
                    if (waterfallAbtest != null) {
                        ritConfig.setWaterfallAbTest(waterfallAbtest);
                    }

                    JSONArray adnArray = jsonObject.optJSONArray("adn_rit_conf");
                    List<AdnRitConfig> sortList = new ArrayList<>();
                    if (adnArray != null) {
                        for (int j = 0; j < adnArray.length(); j++) {
                            JSONObject adjObject = adnArray.getJSONObject(j);
                            AdnRitConfig adnRitConfig = new AdnRitConfig();
                            adnRitConfig.setAdnName(adjObject.optString("adn_name"));
                            // For rit type 3, entries whose adn_name is "mintegral" (any case) are
                            // dropped before any other field is read, so they count neither toward
                            // adnCount nor the expiry map.
                            if ((ritConfig.getRitType() == 3) &&
                                    "mintegral".equalsIgnoreCase(adnRitConfig.getAdnName())) {
                                continue;
                            }
                            adnRitConfig.setWaterfallAbTest(ritConfig.getWaterfallAbTest());
                            adnRitConfig.setAdnSlotId(adjObject.optString("adn_slot_id"));
                            adnRitConfig.setReqBiddingType(adjObject.optInt("req_biding_type"));
                            adnRitConfig.setSlotCpm(adjObject.optString("slot_cpm","0"));
                            adnRitConfig.setExchangeRate(adjObject.optString("exchange_rate"));
                            adnRitConfig.setLoadSort(adjObject.optInt("load_sort"));
                            adnRitConfig.setShowSort(adjObject.optInt("show_sort"));
                            adnRitConfig.setAdExpiredTime(adjObject.optInt("ad_expired_time", 120 * 60 * 1000));
                            // Keyed by the network slot id, not the rit id, so two rits sharing a
                            // slot id overwrite each other's expiry time.
                            SortControlStore.getInstance().adExpiredTimes.put(adnRitConfig.getAdnSlotId(),
                                    adnRitConfig.getAdExpiredTime());

                            adnRitConfig.setRitType(ritConfig.getRitType());
                            adnRitConfig.setAdnLabel(SdkContext.getContext().getResources().getString(R.string.format_adapter_name));

                            // Bidding types 1 and 2 mark the slot as bidding and force both sort
                            // values to 0. Type 100 shifts load_sort down by 300, e.g. 2 becomes
                            // -298. Any other type only feeds maxSlotCpm, so bidding entries never
                            // raise it.
                            switch (adnRitConfig.getReqBiddingType()) {
                                case 1:
                                    ritConfig.setHasBidding(true);
                                    ritConfig.setBiddingType(1);
                                    //竞价广告排序改为0
                                    adnRitConfig.setLoadSort(0);
                                    adnRitConfig.setShowSort(0);
                                    break;
                                case 2:
                                    ritConfig.setHasBidding(true);
                                    ritConfig.setBiddingType(2);
                                    //竞价广告排序改为0
                                    adnRitConfig.setLoadSort(0);
                                    adnRitConfig.setShowSort(0);
                                    break;
                                case 100:
                                    adnRitConfig.setLoadSort(adnRitConfig.getLoadSort() - 300);
                                    break;
                                default:
                                    if (ritConfig.getMaxSlotCpm() < adnRitConfig.getSlotCpm()) {
                                        ritConfig.setMaxSlotCpm(adnRitConfig.getSlotCpm());
                                    }
                                    break;
                            }
                            sortList.add(adnRitConfig);
                        }
                    }
                    // Sorts with AdnRitConfig's own ordering before grouping, so the grouping
                    // below sees entries in that order.
                    Collections.sort(sortList);
                    ritConfig.setAdnRitConfigs(sortList);

                    // Groups are rebuilt from scratch on each parse. Clearing is needed because
                    // the maps come from the RitConfig object.
                    ritConfig.setGroupCount(0);
                    ritConfig.getSortedGroups().clear();
                    ritConfig.getGroupKeys().clear();
                    // A new group starts whenever load_sort differs from the previous entry's, so
                    // equal load_sort values share a group only when adjacent after sorting.
                    // Starting at -1000 lets the first entry open the first group. Example: load
                    // sorts 0, 0, 1 give groupCount 2 with groups {0: two entries, 1: one entry}.
                    int groupIndex = -1000;
                    ritConfig.setAdnCount(ritConfig.getAdnRitConfigs().size());
                    for (int j = 0; j < ritConfig.getAdnRitConfigs().size(); j++) {
                        AdnRitConfig adnRitConfig = sortList.get(j);
                        if (adnRitConfig == null) {
                            continue;
                        }
                        List<AdnRitConfig> adnRitConfigList;
                        if (adnRitConfig.getLoadSort() != groupIndex) {
                            adnRitConfigList = new ArrayList<>();
                            groupIndex = adnRitConfig.getLoadSort();
                            ritConfig.setGroupCount(ritConfig.getGroupCount() + 1);
                        } else {
                            adnRitConfigList = ritConfig.getSortedGroups().get(groupIndex);
                        }
                        if (adnRitConfigList != null) {
                            adnRitConfigList.add(adnRitConfig);
                            ritConfig.getSortedGroups().put(groupIndex, adnRitConfigList);
                        }
                    }
                    // groupKeys is copied from the map's key set, so its order is whatever that
                    // map's iteration order is.
                    ritConfig.getGroupKeys().addAll(ritConfig.getSortedGroups().keySet());
                }
                // Entries with the same rit_id replace earlier ones, so the last one in the array
                // wins.
                if (ritConfig != null) {
                    this.ritConfigs.put(ritConfig.getRitId(), ritConfig);
                }
            }
            return ritConfigs.toString();
        }
        return null;
    }

    /**
     * Refreshes only the expiry for state_code 30004 and leaves every other field and the stored
     * configs untouched. Example: max_age 3600000 at time T stores max_expire_time T + 3600000.
     */
    public void updateMaxAge(JSONObject response) {
        int code = response.optInt("state_code");
        if (code == 30004) {
            SharedSettings shared = SharedSettings.getSettings("tt_sdk_settings",
                    SdkContext.getContext());
            maxAge = response.optLong("max_age");
            maxExpireTime = System.currentTimeMillis() + maxAge;
            shared.putLong("max_age", maxAge);
            shared.putLong("max_expire_time", maxExpireTime);
        }
    }

    /**
     * Scalar fields are set first, then the four parsers run; if parseRitConfigs throws, nothing
     * below it is persisted, yet the in-memory fields already changed. Missing keys become empty
     * strings or 0 rather than keeping old values.
     */
    public void saveSettings(JSONObject response) {
        try {
            etag = response.optString("etag");
            maxAge = response.optLong("max_age");
            maxExpireTime = System.currentTimeMillis() + maxAge;
            abVersion = response.optString("ab_version");
            abParams = response.optString("ab_params");
            country = response.optString("country");
            ifTest = response.optInt("if_test");
            networkPermission = response.optInt("if_get_detail_return");
            appAbtest = response.optString("app_abtest");
            innerLog = response.optInt("innerLog",0);
            String appConf = null;
            // A missing "adn_init_conf" makes parseAppConfigs return null, so the old app configs
            // stay in memory and in storage.
            appConf = parseAppConfigs(response.optJSONObject("adn_init_conf"));

            String poorNetworkConf = null;
            poorNetworkConf = parsePoorNetworkConfig(response.optJSONObject("poor_network_config"));

            String ritConf = null;
            // A missing "rit_conf" keeps the previous slot configs; a present one replaces them.
            ritConf = parseRitConfigs(response.optJSONArray("rit_conf"));

            String moduleControl = null;
            moduleControl = parseModuleControl(response.optJSONObject("module_disable_control"));

            SharedSettings shared = SharedSettings.getSettings("tt_sdk_settings",
                    SdkContext.getContext());
            shared.putString("etag", etag);
            shared.putLong("max_age", maxAge);
            shared.putLong("max_expire_time", maxExpireTime);
            shared.putString("ab_version", abVersion);
            shared.putString("ab_params", abParams);
            shared.putString("country", country);
            shared.putInt("if_test", ifTest);
            shared.putInt("network_permission", networkPermission);
            shared.putString("app_abtest", appAbtest);

            // Stored even when null, unlike the config blobs below, which are written only when
            // non-null.
            shared.putString("module_control", moduleControl);

            // The app and rit configs are stored encrypted, which is why loadCache checks for a
            // leading bracket before parsing; a null encryption result leaves the old stored
            // value.
            if (appConf != null) {
                String str = CryptoUtils.encrypt(appConf,
                        CryptoUtils.getKey());
                if (str != null) {
                    shared.putString("adn_init_conf", str);
                }
            }
            if (ritConf != null) {
                String str = CryptoUtils.encrypt(ritConf,
                        CryptoUtils.getKey());
                if (str != null) {
                    shared.putString("rit_conf", str);
                }
            }

            if (poorNetworkConf != null) {
                shared.putString("network_conf", poorNetworkConf);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing threw. Waiting callbacks fire only if ritConfigs is
            // non-empty; otherwise they stay queued for a later save.
            CallbackDispatcher.dispatch(SdkContext.getContext(), new ConfigCallback() {
                @Override
                public void onComplete() {
                    if (isConfigLoaded()) {
                        synchronized (callbacks) {
                            for (TTSettingConfigCallback callback : callbacks) {
                                callback.configLoad();
                            }
                            // Clearing inside the same lock means each queued callback fires at
                            // most once per successful load.
                            callbacks.clear();
                        }
                    }
                }
            });
        }
    }


    /**
     * Only the exact string "2" enables active control; null or any other value disables it.
     * Memory and storage are updated together so loadCache restores the same state.
     */
    public void setActiveControl(String activeControl) {
        try {
            SharedSettings shared = SharedSettings.getSettings("tt_sdk_settings",
                    SdkContext.getContext());
            if ("2".equals(activeControl)) {
                controls.put("active_control", true);
                shared.putBoolean("all_active_control", true);

            } else {
                controls.put("active_control", false);
                shared.putBoolean("all_active_control", false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A rit counts as available only when both config maps are non-empty and it has a slot config;
     * app configs alone or slot configs alone are not enough.
     */
    public boolean isRitAvailable(String ritId) {
        if (appConfigs == null || appConfigs.isEmpty() || ritConfigs == null || ritConfigs.isEmpty() || ritConfigs.get(ritId) == null) {
            return false;
        }
        return true;
    }

    /**
     * True when the switch is missing or false; only an explicit true entry from setActiveControl
     * or loadCache makes it false.
     */
    public final boolean isActiveControlDisabled() {
        Boolean activeEnable = controls.get("active_control");
        if (activeEnable == null || !activeEnable) {
            return true;
        }
        return false;
    }

    /**
     * Only a value of 1 enables these checks; the -1 cache default and the 0 parse default both
     * read as disabled.
     */
    public boolean isFetchAdEnabled() {
        return fetchAdType == 1;
    }

    public boolean isTestEnabled() {
        return ifTest == 1;
    }

    public boolean isNetworkPermitted() {
        return networkPermission == 1;
    }

    /**
     * Presence of any slot config means loaded; app configs and the scalar fields play no part.
     */
    public boolean isConfigLoaded() {
        if (ritConfigs != null && ritConfigs.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * When configs exist the callback runs at once on the caller's thread and is not queued.
     * Otherwise it is queued once, with duplicates ignored, and both loader requests are issued
     * again on every such call.
     */
    public void addCallback(TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        if (isConfigLoaded()) {
            callback.configLoad();
        } else {
            synchronized (callbacks) {
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
            ConfigLoader loader = ConfigLoader.getInstance(SdkContext.getLoaderContext());
            loader.requestConfig();
            loader.requestSettings();
        }
    }

    /**
     * Removing a callback that is not queued does nothing; a callback already fired by addCallback
     * or by saveSettings is no longer in the list.
     */
    public void removeCallback(TTSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            if (callbacks.contains(callback)) {
                callbacks.remove(callback);
            }
        }
    }

}
