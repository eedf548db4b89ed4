package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.http.SecurePreferences;

/**
 * The last known location as the app keeps it (pre_location_lat, pre_location_city_code,
 * pre_platform_location_city, ...), in one SecurePreferences file shared by its readers.
 */
public final class CacheProvider {
    private static SecurePreferences prefs;

    private CacheProvider() {
    }

    public static synchronized SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            prefs = new SecurePreferences(context.getApplicationContext(), "location_cache");
        }
        return prefs;
    }

    /** The city code of the last location, or "" while none is known. */
    public static String getCityCode(Context context) {
        return getPreferences(context).getString("pre_location_city_code", "");
    }
}
