package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.http.SecurePreferences;

/**
 * The preferences the last location is kept in (pre_location_* for the device location,
 * pre_platform_location_* for the city picked in the app).
 */
public final class CacheProvider {

    private static SecurePreferences preferences;

    public static synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = new SecurePreferences(context.getApplicationContext(), "location_cache");
        }
        return preferences;
    }

    /** The city code of the last location, or "" before one is known. */
    public static String getCityCode(Context context) {
        return getPreferences(context).getString("pre_location_city_code", "");
    }
}
