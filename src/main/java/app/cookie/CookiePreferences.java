/*
 * Opens the private SharedPreferences file that stores the auth cookie value and expiry. It also
 * defines the cookie name and the two keys that CookieInterceptor and CookieManager2 use.
 */
package app.cookie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储 Cookie 信息
 */
@SuppressLint("ApplySharedPref")
public class CookiePreferences {

    public final SharedPreferences sharedPreferences;

    static final String AUTH_COOKIE_NAME = "dratetia_auth";

    public CookiePreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("dratetia_auth_cookie_pref", Context.MODE_PRIVATE);
    }

    static class Key {

        static final String AUTH_VALUE = "dratetia_auth_value";
        static final String AUTH_EXPIRED = "dratetia_auth_expired";
    }
}
