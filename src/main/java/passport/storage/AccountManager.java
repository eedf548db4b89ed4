/*
 * Keeps login-related state as JSON strings and flags in one private SharedPreferences file named
 * "sapi_system", shared by every instance because they all open the same file. getInstance hands
 * out a lazily created singleton bound to the application context. Read methods parse the stored
 * text and fall back to null, an empty collection or a default object when the key is empty or the
 * text does not parse. Each save method reads the current value, changes it in memory and writes
 * the whole JSON value back. Share accounts are kept as a most-recent-last list capped at five,
 * while login accounts and relogin credentials have no cap.
 */
package passport.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.AppUtils;
import app.util2.ErrorLogger;
import passport.storage.util.share.ShareStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage cached accounts
 */
public final class AccountManager {

    // 持久化存储数据
    public SharedPreferences prefs;

    // some keys
    private static final String KEY_SHARE_ACCOUNTS = "share_accounts";
    /**
     * Preference keys for the JSON or boolean values below; renaming one makes earlier stored data
     * unreachable under the new key.
     */
    private static final String KEY_STAT_ITEMS = "stat_items";
    private static final String KEY_RELOGIN_CREDENTIALS = "relogin_credentials";
    private static final String KEY_SAPI_OPTIONS = "sapi_options";
    private static final String KEY_LOGIN_ACCOUNTS = "login_accounts";
    private static final String KEY_CURRENT_ACCOUNT = "current_account";
    private static final String KEY_LOGIN_STATUS_CHANGED = "login_status_changed";
    private static final String KEY_DEVICE_LOGIN_AVAILABLE = "device_login_available";
    private static final String KEY_HOSTS_HIJACKED = "hosts_hijacked";

    public Context context;
    /**
     * Lazily created in getInstance; the constructor is public too, so extra instances can exist,
     * but they read and write the same preference file.
     */
    public static AccountManager instance;

    /**
     * get the singleton
     *
     * @param context context
     * @return AccountManager instance
     */
    public static AccountManager getInstance(Context context) {
        // Locking on the class object means two threads calling getInstance for the first time
        // cannot each create an instance.
        synchronized (AccountManager.class) {
            if (instance == null) {
                // Only the application context is kept, so the singleton does not hold on to
                // whatever Activity or Service context the caller passed in.
                instance = new AccountManager(context.getApplicationContext());
            }
        }

        return instance;
    }

    /**
     * see #getInstance
     *
     * @param context context
     */
    public AccountManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("sapi_system", Context.MODE_PRIVATE);
    }

    /**
     * @param src   source list
     * @param total number of items to keep
     * @param <T>   item type
     * @return the last-total items of the original list
     */
    public <T> List<T> lastItems(List<T> src, int total) {
        // A negative total, or one at least as large as the list, returns the very same list
        // object untouched, so an empty list comes back as is.
        if (total < 0 || total >= src.size()) {
            return src;
        }

        // A subList view backed by src. For example, with size 7 and total 5 this is subList(2,
        // 7), keeping the items at indexes 2 through 6 and dropping the two oldest at the front.
        return src.subList(src.size() - total, src.size());
    }

    /**
     * set current account
     *
     * @param account current account
     */
    public void setCurrentAccount(Account account) {
        // Clearing writes an empty string rather than removing the key; getCurrentAccount treats
        // empty as no account. The login-status flag is not touched on this path.
        if (account == null) {
            AppUtils.putPreferenceString(prefs, KEY_CURRENT_ACCOUNT, "");
            return;
        }

        JSONObject json = account.toJson();
        // If the account cannot produce JSON, nothing is written and the previously stored current
        // account stays in place.
        if (json != null) {
            String jsonStr = json.toString();

            prefs.edit().putString(KEY_CURRENT_ACCOUNT, jsonStr).apply();

            // 设置登录状态改变标志
            if (!isLoginStatusChanged()) {
                prefs.edit().putBoolean(KEY_LOGIN_STATUS_CHANGED, true).apply();
            }
        }
    }

    /**
     * get current account
     *
     * @return current login account
     */
    public Account getCurrentAccount() {
        // Empty or missing text gives null, and text that fails to parse also ends with null
        // because the JSONException is swallowed.
        if (!TextUtils.isEmpty(prefs.getString(KEY_CURRENT_ACCOUNT, ""))) {
            try {
                JSONObject jsonObject = new JSONObject(prefs.getString(KEY_CURRENT_ACCOUNT, ""));
                return Account.fromJson(jsonObject);
            } catch (JSONException exception) {
                // do nothing
            }
        }

        return null;
    }

    /**
     * add an account to local store
     *
     * @param account - account to be added
     */
    public void addShareAccount(Account account) {
        if (account == null) {
            return;
        }

        // 已经存在的账号应该是最新的，所以删掉后add到后面!
        List<Account> shareAccounts = getShareAccounts();

        // Matching uses Account's equals. The old copy is removed so the account ends up at the
        // tail, which this list treats as the most recent slot.
        if (shareAccounts.contains(account)) {
            shareAccounts.remove(shareAccounts.indexOf(account));
        }

        shareAccounts.add(account);
        // Example: stored A,B,C,D,E and B is added again, giving A,C,D,E,B. If F is added instead,
        // the list grows to six and trimming keeps B..F, dropping A.
        shareAccounts = lastItems(shareAccounts, 5);

        saveShareAccounts(shareAccounts);
    }

    /**
     * add an account to local store
     *
     * @param account - account to be added
     */
    public void addLoginAccount(Account account) {
        if (account == null) {
            return;
        }

        List<Account> loginAccounts = getLoginAccounts();

        // Login accounts are never trimmed. An account already present is replaced in place,
        // keeping its position but storing the new object's data.
        if (!loginAccounts.contains(account)) {
            loginAccounts.add(account);
        } else {
            loginAccounts.set(loginAccounts.indexOf(account), account);
        }

        saveLoginAccounts(loginAccounts);
    }

    /**
     * remove an account from local store
     *
     * @param account - account to be removed
     */
    public void removeShareAccount(Account account) {
        if (account == null) {
            return;
        }

        List<Account> shareAccounts = getShareAccounts();

        // Nothing is written when the account is absent; remove(Object) drops only the first equal
        // entry.
        if (shareAccounts.contains(account)) {
            shareAccounts.remove(account);
            saveShareAccounts(shareAccounts);
        }
    }

    /**
     * get the local accounts
     *
     * @return at most the last 5 share accounts
     */
    public List<Account> getShareAccounts() {
        if (!TextUtils.isEmpty(prefs.getString(KEY_SHARE_ACCOUNTS, ""))) {
            try {
                // The catch takes any Throwable, so a parse error or a failure inside
                // Account.fromJsonArray both yield an empty list rather than an exception.
                JSONArray jsonArray = new JSONArray(prefs.getString(KEY_SHARE_ACCOUNTS, ""));
                List<Account> shareAccounts = Account.fromJsonArray(jsonArray);
                // Trimming on read as well means a stored array longer than five still comes back
                // as only its last five entries.
                shareAccounts = lastItems(shareAccounts, 5);
                return shareAccounts;
            } catch (Throwable exception) {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * get the local login accounts
     *
     * @return login accounts
     */
    public List<Account> getLoginAccounts() {
        if (!TextUtils.isEmpty(prefs.getString(KEY_LOGIN_ACCOUNTS, ""))) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.getString(KEY_LOGIN_ACCOUNTS, ""));
                // Unlike getShareAccounts, no trimming happens here, and the catch covers
                // Exception rather than Throwable.
                List<Account> shareAccounts = Account.fromJsonArray(jsonArray);
                return shareAccounts;
            } catch (Exception exception) {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * set share accounts
     *
     */
    public final void saveShareAccounts(List<Account> shareAccounts) {
        JSONArray json = Account.toJsonArray(shareAccounts);

        // A null array from Account.toJsonArray leaves the stored share accounts unchanged.
        if (json != null) {
            String jsonStr = json.toString();

            // 存储本地
            AppUtils.putPreferenceString(prefs, KEY_SHARE_ACCOUNTS, jsonStr);
        }
    }

    /**
     * set login accounts
     *
     */
    public final void saveLoginAccounts(List<Account> shareAccounts) {
        JSONArray json = Account.toJsonArray(shareAccounts);

        // Same rule as saveShareAccounts: a null array writes nothing, so the old login list
        // survives.
        if (json != null) {
            String jsonStr = json.toString();

            // 存储本地
            AppUtils.putPreferenceString(prefs, KEY_LOGIN_ACCOUNTS, jsonStr);
        }
    }

    /**
     * 是否登录状态改变过？
     *
     * @return true：登录状态改变过；否则，false
     */
    public boolean isLoginStatusChanged() {
        // Defaults to false when the key was never written.
        return prefs.getBoolean(KEY_LOGIN_STATUS_CHANGED, false);
    }

    /**
     * Only written here; this class never reads the device-login flag back.
     */
    public void setDeviceLoginAvailable(boolean deviceLoginAvailable) {
        prefs.edit().putBoolean(KEY_DEVICE_LOGIN_AVAILABLE, deviceLoginAvailable).apply();
    }

    /**
     * Write-only within this class as well; no method here reads the hosts flag.
     */
    public void setHostsHijacked(boolean hostsHijacked) {
        prefs.edit().putBoolean(KEY_HOSTS_HIJACKED, hostsHijacked).apply();
    }

    /**
     * 保存sapi options
     *
     * @param sapiOptions sapi options
     */
    public void saveSapiOptions(SapiOptions sapiOptions) {
        if (sapiOptions == null) {
            return;
        }

        JSONObject data = new JSONObject();
        String str = null;
        try {
            // Each field goes under a fixed JSON key. SapiOptions.fromJson must read these same
            // keys back for getSapiOptions to restore the options.
            data.put("cache", sapiOptions.cache.toJson());

            data.put("fast_reg_sms_num", sapiOptions.fastRegSmsNum);

            // b2c是否同步
            data.put("b2c_sync_enabled", sapiOptions.b2cSyncEnabled);

            // 自愿共享
            data.put("voluntary_share_plist", new JSONObject(sapiOptions.voluntaryShareList));

            // 全局共享策略
            if (sapiOptions.globalShareStrategy != null) {
                // Omitted entirely when no global strategy is set, so the stored JSON then has no
                // "global_share_strategy" key.
                data.put("global_share_strategy",
                        sapiOptions.globalShareStrategy.value);
            }

            // 指定共享策略
            JSONObject specificData = new JSONObject();

            for (Map.Entry<String, ShareStrategy> itemSharePolicy : sapiOptions.specificShareStrategy.entrySet()) {
                // Each strategy is stored by its value field, not by the ShareStrategy object
                // itself.
                specificData.put(itemSharePolicy.getKey(), itemSharePolicy.getValue().value);
            }

            data.put("specific_share_strategy", specificData);

            JSONObject packageSignatureData = new JSONObject();
            for (Map.Entry<String, String> itemPackageSignature : sapiOptions.authorizedPackages.entrySet()) {
                packageSignatureData.put(itemPackageSignature.getKey(), itemPackageSignature.getValue());
            }

            data.put("authorized_packages", packageSignatureData);

            JSONArray domainData = new JSONArray();
            for (String uri : sapiOptions.authorizedDomains) {
                domainData.put(uri);
            }

            data.put("authorized_domains", domainData);

            // Reached only if every put succeeded. Any Throwable above skips it, leaving str null,
            // and that null is what gets passed to putPreferenceString below.
            str = data.toString();
        } catch (Throwable ignored) {

        }

        AppUtils.putPreferenceString(prefs, KEY_SAPI_OPTIONS, str);
    }

    /**
     * get sapi options
     *
     * @return sapi options
     */
    public SapiOptions getSapiOptions() {
        // Never returns null. An empty key or unparsable text gives a fresh default SapiOptions.
        String sapiOptionsStat = prefs.getString(KEY_SAPI_OPTIONS, "");
        if (!TextUtils.isEmpty(sapiOptionsStat)) {
            try {
                JSONObject data = new JSONObject(sapiOptionsStat);
                return SapiOptions.fromJson(data);
            } catch (JSONException e) {
                // do nothing
            }
        }

        return new SapiOptions();
    }

    /**
     * get whitelist
     *
     * @return whitelist
     */
    public Map<String, String> getPackageSignatures() {
        // Options are reparsed from preferences on every call, so changes a caller makes to the
        // returned map are not persisted.
        SapiOptions sapiOptions = getSapiOptions();
        Map<String, String> whiteList;
        // A non-empty configured map wins and is returned as the same map object held by the
        // freshly parsed options.
        if (!sapiOptions.authorizedPackages.isEmpty()) {
            whiteList = sapiOptions.authorizedPackages;
        } else {
            // built-in defaults when no authorized packages are configured
            whiteList = AppUtils.newTwoEntryMap(
                    "com.baidu.sapi2.(.*)", "de308d7973b5171883333a97253327e4",
                    "com.baidu.tieba(.*)", "673004cf2f6efdec2385c8116c1e8c14");
            // The map from newTwoEntryMap must accept further puts for this built-in table to be
            // filled. Keys are package-name patterns, some with regex groups such as "(.*)", and
            // several patterns share a value.
            whiteList.put("com.baidu.searchbox(.*)", "c2b0b497d0389e6de1505e7fd8f4d539");
            whiteList.put("com.baidu.appsearch", "c2b0b497d0389e6de1505e7fd8f4d539");
            whiteList.put("com.baidu.(.*)input(.*)", "c2b0b497d0389e6de1505e7fd8f4d539");
            whiteList.put("com.baidu.BaiduMap(.*)", "c2b0b497d0389e6de1505e7fd8f4d539");
            whiteList.put("com.baidu.browser.(.+)", "c2b0b497d0389e6de1505e7fd8f4d539");
            whiteList.put("com.baidu.iknow", "13a0a8019be4015ed20e075d824f1696");
            whiteList.put("com.baidu.yuedu", "13a0a8019be4015ed20e075d824f1696");
            whiteList.put("com.baidu.homework", "13a0a8019be4015ed20e075d824f1696");
            whiteList.put("com.baidu.wenku", "13a0a8019be4015ed20e075d824f1696");
            whiteList.put("com.baidu.mbaby", "13a0a8019be4015ed20e075d824f1696");
            whiteList.put("com.baidu.navi", "0586742e88a2e6a19e996598ec336b61");
            whiteList.put("com.baidu.travel", "0586742e88a2e6a19e996598ec336b61");
            whiteList.put("com.baidu.baidulife", "0586742e88a2e6a19e996598ec336b61");
            whiteList.put("com.ting.mp3.android", "0586742e88a2e6a19e996598ec336b61");
            whiteList.put("com.baidu.news", "0586742e88a2e6a19e996598ec336b61");
            whiteList.put("com.baidu.video", "0586742e88a2e6a19e996598ec336b61");
            whiteList.put("com.baidu.hao123(.*)", "7fd3727852d29eb6f4283988dc0d6150");
            whiteList.put("com.baidu.netdisk", "ae5821440fab5e1a61a025f014bd8972");
            whiteList.put("com.baidu.music.lebo", "b1d67a31136599143c5c38879728dcfd");
            whiteList.put("com.hiapk.marketpho", "d46053ef4381d35cb774eb632d8e8aec");
            whiteList.put("com.baidu.gamecenter(.*)", "bddf74f2473eb1802fe13fe3e1aab81a");
            whiteList.put("com.baidu.notes", "989d3c446cadade24c8c57a10fe6370d");
            whiteList.put("com.baidu.lifenote", "c1a65e392e3892db0935d22f6c20b9cc");
            whiteList.put("com.baidu.passport.securitycenter", "db97d206640d7aca6d75975b3c1f6e87");
            whiteList.put("com.nuomi", "59215ee95c063ff2c56226581a62130a");
            whiteList.put("com.baidu.shucheng91", "2090b2ef3011c12d851ed125c2360954");
            whiteList.put("com.duoku.gamesearch", "153a76549eb514258b5806f95da02bb3");
            whiteList.put("com.baidu.qingpai", "80344917d9e7cf0fd8a8914cc918e0ef");
            whiteList.put("cn.jingling.motu.photowonder", "6930f0bd9fa461c2cd65e216acee0118");
            whiteList.put("com.baidu.account", "fe3c74f0431ea0dc303a10b6af6470fc");
            whiteList.put("com.duoku.game.helper", "6231a79a3f43cdd01797eb5febbc6350");
            whiteList.put("com.dragon.android.pandaspace", "5b120e96b20f5b4ec695d79b20d18753");
            whiteList.put("com.baidu.addressugc", "9e2a7cde67d36c1e6a01bb070fc8ef7b");
            whiteList.put("cn.opda.a.phonoalbumshoushou", "310a4f78e839b86df7731c2f48fcadae");
            whiteList.put("com.baidu.fb", "a4622402640f20dfda894cbe2edf8823");
            whiteList.put("com.baidu.baidutranslate", "0586742e88a2e6a19e996598ec336b61");
            whiteList.put("com.baidu.lbs.waimai", "77ad7ac419a031af0252422152c62e67");
            whiteList.put("com.baidu.lottery", "6e45686dd05db2374b0a600c7f28c0c4");
            whiteList.put("com.baidu.doctor", "49c95b74699e358ffe67f5daacab3d48");
            whiteList.put("com.baidu.patient", "49c95b74699e358ffe67f5daacab3d48");
            whiteList.put("com.baidu.baidumovie", "645c143e25f34e076bcee9600b30e4c2");
            whiteList.put("com.baidu.bdg.skyeye", "544f0f4a82864fbf7b9663fbc80437bb");
            whiteList.put("com.zongheng.reader(.*)", "b9c43ba43f1e150d4f1670ae09a89a7f");
        }
        // Either branch yields a non-empty map; the built-in one is rebuilt on every call that
        // reaches the else branch.
        return whiteList;
    }

    /**
     * save relogin credentials
     *
     * @param uid         user id
     * @param credentials user credentials
     */
    public void saveReloginCredentials(String uid, Account.UserCredentials credentials) {
        // All five values must be non-empty; if any is missing the call silently returns and
        // nothing at all is written.
        if (TextUtils.isEmpty(uid)
                || credentials == null
                || TextUtils.isEmpty(credentials.account)
                || TextUtils.isEmpty(credentials.password)
                || TextUtils.isEmpty(credentials.cuidToken)
                || TextUtils.isEmpty(credentials.accountType)) {
            return;
        }

        // 缓存cuid token
        prefs.edit().putString("cuidtoken", credentials.cuidToken).apply();

        // 缓存用户凭证
        JSONObject reloginCredentials = getReloginCredentials();

        // A null result covers both no stored credentials and stored text that fails to parse;
        // either way the merge starts from an empty object, discarding the unparsable text.
        if (reloginCredentials == null) {
            reloginCredentials = new JSONObject();
        }

        try {
            // Credentials are keyed by uid, so saving again for the same uid replaces that entry
            // while entries for other uids are kept.
            reloginCredentials.put(uid, credentials.toJson());
            String reloginCredentialsStr = reloginCredentials.toString();
            prefs.edit().putString(KEY_RELOGIN_CREDENTIALS, reloginCredentialsStr).apply();
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * get relogin credentials
     *
     * @return relogin credentials
     */
    public JSONObject getReloginCredentials() {
        String reloginCredentialsStat = prefs.getString(KEY_RELOGIN_CREDENTIALS, "");
        // Returns null for a missing, empty or malformed value; callers must check for null before
        // reading from it.
        if (!TextUtils.isEmpty(reloginCredentialsStat)) {
            try {
                JSONObject data = new JSONObject(reloginCredentialsStat);
                return data;
            } catch (JSONException e) {
                // do nothing
            }
        }

        return null;
    }

    /**
     * save stat items
     *
     * @param name         stat name
     * @param statContents stat contents
     */
    public void saveStatItem(String name, Map<String, String> statContents) {
        // An empty or null name is ignored, so every stored stat item has a non-empty key.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (statContents == null) {
            // Null contents become an empty map, which is stored as {} for that name.
            statContents = Collections.emptyMap();
        }

        try {
            // Read-modify-write of the whole map: an existing entry with the same name is
            // overwritten and all others are written back unchanged.
            Map<String, Map<String, String>> statItems = getStatItems();
            statItems.put(name, statContents);

            JSONObject data = new JSONObject();
            for (Map.Entry<String, Map<String, String>> itemStatItem : statItems.entrySet()) {
                data.put(itemStatItem.getKey(), new JSONObject(itemStatItem.getValue()));
            }

            String str = data.toString();
            // Because getStatItems drops empty keys and values when it reads, any such pairs
            // passed in here are lost on the next read and rewrite.
            prefs.edit().putString(KEY_STAT_ITEMS, str).apply();
        } catch (Throwable exception) {
            ErrorLogger.log(exception);
        }
    }

    /**
     * get items for to be stat
     *
     * @return stat items
     */
    public Map<String, Map<String, String>> getStatItems() {
        // Always returns a mutable, non-null map; saveStatItem relies on being able to put into
        // it.
        Map<String, Map<String, String>> statItems = new HashMap<>();

        String statItemsStr = prefs.getString(KEY_STAT_ITEMS, "");

        if (!TextUtils.isEmpty(statItemsStr)) {
            try {
                JSONObject statItemsJson = new JSONObject(statItemsStr);

                Iterator<String> keyIterator = statItemsJson.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Map<String, String> data = new HashMap<String, String>();

                    // A value that is not a JSON object still gets an entry for its key, but with
                    // an empty inner map.
                    JSONObject itemData = statItemsJson.optJSONObject(key);
                    if (itemData != null) {
                        Iterator<String> itemDataKeyIterator = itemData.keys();
                        while (itemDataKeyIterator.hasNext()) {
                            String itemDataKey = itemDataKeyIterator.next();
                            String itemDataValue = itemData.optString(itemDataKey);

                            // Pairs whose key or string value is empty are skipped.
                            if (!TextUtils.isEmpty(itemDataKey) && !TextUtils.isEmpty(itemDataValue)) {
                                data.put(itemDataKey, itemDataValue);
                            }
                        }
                    }

                    statItems.put(key, data);
                }
            } catch (Throwable exception) {
                ErrorLogger.log(exception);
            }
        }

        return statItems;
    }

}
