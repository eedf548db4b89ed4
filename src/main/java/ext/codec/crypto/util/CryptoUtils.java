package ext.codec.crypto.util;

import app.analytics2.Analytics2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the common header of an analytics upload from the session.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static Map<String, Object> buildHeader(Analytics2 analytics) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("app_key", analytics.appKey);
        header.put("uid", analytics.uid);
        header.put("platform", analytics.platform);
        header.put("app_channel", analytics.appChannel);
        header.put("app_version", analytics.appVersion);
        header.put("os_version", analytics.osVersion);
        header.put("net_work", analytics.netWork);
        header.put("sdk_version", analytics.sdkVersion);
        return header;
    }
}
