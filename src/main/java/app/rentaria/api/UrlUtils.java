/*
 * Appends the shared build and device parameters, plus the cached city code and oaid when they are
 * non-blank, to URLs whose host passes the trusted-host check. Per-call values are merged after
 * the common map, so they win on a key clash. Input that is blank, unparseable, hostless or
 * untrusted is returned unchanged.
 */
package app.rentaria.api;

import com.dratetia.rentaria.App;

import app.common.DeviceInfo2;
import app.cache.CacheProvider;
import app.support.base.update.AppUtils;

import kotlin.LazyKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public final class UrlUtils {
    /**
     * The map is computed on the first getValue and then reused, so device values read at that
     * point stay fixed for the rest of the process.
     */
    public static final Lazy commonParams = LazyKt.lazy(CommonParamsProvider.instance);
    @NotNull
    public static final UrlUtils instance = null;

    @NotNull
    public static final String appendCommonParams(@NotNull String str) {
        if (StringsKt.isBlank(str)) {
            return str;
        }
        HttpUrl parse = HttpUrl.parse(str);
        if (parse != null) {
            String host = parse.host();
            if (!((host == null || StringsKt.isBlank(host)) ? true : false)) {
                if (!AppUtils.isTrustedHostUrl(str)) {
                    return str;
                }
                // copy so the shared common parameters stay unchanged
                Map<String, String> map = new LinkedHashMap<>();
                map.putAll((Map) commonParams.getValue());
                // Holds only the per-call values. When they are merged into map, a key that is
                // already present keeps its position but takes the new value.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                String cityCode = CacheProvider.getCityCode(App.getAppContext());
                if (!(cityCode == null || StringsKt.isBlank(cityCode))) {
                    linkedHashMap.put("gd_citycode", cityCode);
                    // The same city code is sent under two keys.
                    linkedHashMap.put("_cityCode", cityCode);
                }
                String oaid = DeviceInfo2.getOaid(App.getAppContext());
                boolean oaidBlank = StringsKt.isBlank(oaid);
                if (!oaidBlank) {
                    linkedHashMap.put("_oaid", oaid);
                }
                map.putAll(linkedHashMap);
                HttpUrl.Builder newBuilder = parse.newBuilder();
                Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Removing the key first leaves one value per name; for example, a URL already
                    // carrying appVersion=1 ends up with only the current appVersion.
                    newBuilder.removeAllQueryParameters(key);
                    newBuilder.addQueryParameter(key, value);
                }
                return newBuilder.toString();
            }
        }
        return str;
    }
}
