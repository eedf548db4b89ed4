/*
 * Holds the current authentication cookie in memory, restoring it from CookiePreferences at
 * construction. It answers whether the cookie may be sent and to which hosts. CookieInterceptor
 * reads and replaces the cookie field and notifies cookieListeners.
 */
package app.cookie;

import android.content.Context;
import android.text.TextUtils;

import app.support.base.update.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * use in interceptor
 */
public class CookieManager2 {

    public CookiePreferences preferences;

    /**
     * Volatile so that a cookie replaced on one OkHttp thread is seen by requests on other
     * threads.
     */
    public volatile Cookie cookie;

    public CookieManager2(Context context) {

        // init preferences
        preferences = new CookiePreferences(context);

        // get stored cookie
        String authCookieValue = preferences.sharedPreferences.getString(CookiePreferences.Key.AUTH_VALUE, null);
        long authCookieValueExpires = preferences.sharedPreferences.getLong(CookiePreferences.Key.AUTH_EXPIRED, 0L);

        // Without a stored value no cookie is built; a value stored without an expiry gets 0,
        // which isCookieValid treats as expired.
        if (authCookieValue != null) {
            cookie = new Cookie.Builder().name(CookiePreferences.AUTH_COOKIE_NAME)
                    .domain("account.example")
                    .path("/")
                    .secure()
                    .httpOnly()
                    .value(authCookieValue)
                    .expiresAt(authCookieValueExpires)
                    .build();
        }
    }

    public boolean isCookieValid() {
        // An expiry equal to the current millisecond still counts as valid, because only a
        // strictly earlier expiresAt fails the check.
        return cookie != null && !(cookie.expiresAt() < System.currentTimeMillis()) && AppUtils.isNotEmptyCharSequence(cookie.value());
    }

    public final List<CookieListener> cookieListeners = new ArrayList<>();

    /**
     * Case-insensitive: a host matches when it equals one of the listed names or ends with one of
     * them preceded by a dot; null or empty never matches.
     */
    public static boolean isAuthDomain(String domain) {
        return !TextUtils.isEmpty(domain) &&
                (domain.toLowerCase().endsWith(".first-site.example")
                        || domain.toLowerCase().endsWith(".account.example")
                        || domain.toLowerCase().endsWith(".third-site.example")
                        || domain.toLowerCase().endsWith(".fourth-site.example")
                        || domain.toLowerCase().endsWith(".fifth-site.example")
                        || domain.equalsIgnoreCase("first-site.example")
                        || domain.equalsIgnoreCase("account.example")
                        || domain.equalsIgnoreCase("third-site.example")
                        || domain.equalsIgnoreCase("fourth-site.example")
                        || domain.equalsIgnoreCase("fifth-site.example")
                );
    }
}
