/*
 * Keeps one authentication cookie in step across requests to a fixed set of hosts. Outgoing
 * requests to those hosts get the cookie held by CookieManager2 placed before any existing Cookie
 * header. Incoming Set-Cookie headers with the auth cookie name update that in-memory cookie and
 * its SharedPreferences copy, or clear both when the value is empty or deleted. Every registered
 * CookieListener is then told the new value.
 */
package app.cookie;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.support.base.update.AppUtils;
import app.common.Logger2;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {

    public CookieManager2 cookieManager;

    public CookieInterceptor(CookieManager2 cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();

        Request.Builder requestBuilder = originalRequest.newBuilder();

        HttpUrl requestUrl = originalRequest.url();

        Cookie authCookie = null;

        // The cookie is sent only when the target host passes isAuthDomain and the held cookie is
        // unexpired with a non-empty value.
        if (CookieManager2.isAuthDomain(requestUrl.host()) && cookieManager.isCookieValid()) {
            authCookie = cookieManager.cookie;
        }

        if (authCookie != null) {

            String authCookieString = authCookie.name() + "=" + authCookie.value();

            // 读取原有的 Cookie
            String existingCookies = originalRequest.header("Cookie");

            String resultCookies;

            if (TextUtils.isEmpty(existingCookies)) {
                // 不存在则直接使用 authCookieString
                resultCookies = authCookieString;
            } else {
                // 存在则拼接
                resultCookies = authCookieString + "; " + existingCookies;
            }
            // Example: auth cookie a with value 1 and an existing header x=2 produce a=1; x=2, and
            // header replaces the old Cookie header rather than adding a second one.
            requestBuilder.header("Cookie", resultCookies);
        }

        Response originalResponse = chain.proceed(requestBuilder.build());

        // Cookies are parsed against the URL of the request attached to the response, which need
        // not be the outgoing request's URL.
        HttpUrl responseUrl = originalResponse.request().url();

        // 响应中包含的 Cookie 列表
        List<Cookie> cookieList = Cookie.parseAll(responseUrl, originalResponse.headers());

        for (Cookie cookie : cookieList) {
            if (CookieManager2.isAuthDomain(responseUrl.host()) && CookiePreferences.AUTH_COOKIE_NAME.equals(cookie.name())) {

                // A deletion arrives as an empty value or the literal value deleted; any other
                // value replaces the current cookie and is persisted synchronously with commit.
                if (AppUtils.isNotEmptyCharSequence(cookie.value()) && !"deleted".equals(cookie.value())) {

                    cookieManager.cookie = cookie;

                    // store authCookie value
                    SharedPreferences.Editor editor = cookieManager.preferences.sharedPreferences.edit();
                    editor.putString(CookiePreferences.Key.AUTH_VALUE, cookie.value());
                    editor.putLong(CookiePreferences.Key.AUTH_EXPIRED, cookie.expiresAt());
                    editor.commit();
                } else {

                    // Deletion clears the whole preferences file, not only the two auth keys.
                    cookieManager.cookie = null; // delete

                    // remove stored cookie
                    cookieManager.preferences.sharedPreferences.edit().clear().commit();
                }

                // Listeners get an empty string after a deletion, and they are notified for every
                // matching Set-Cookie even when the value did not change.
                Cookie currentCookie = cookieManager.cookie;

                String authCookieValue = "";

                if (currentCookie != null) {
                    authCookieValue = currentCookie.value();
                }

                // notify
                for (CookieListener listener : cookieManager.cookieListeners) {
                    listener.onAuthCookieChanged(authCookieValue);
                }
            }
        }

        // 日志调试
        if (Logger2.enabled) {

            // Only the count and the cookie names are logged; values are masked.
            Logger2.debug(new StringBuilder("存入 cookie : ").append(cookieList.size()).toString());

            for (Cookie cookie : cookieList) {
                Logger2.debug(cookie.name() + " : ***");
            }
        }
        return originalResponse;
    }
}
