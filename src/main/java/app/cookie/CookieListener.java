package app.cookie;

/**
 * Called once for each auth cookie in an auth-domain response, including removals.
 */
public interface CookieListener {
    /**
     * 认证 Cookie 变更
     *
     * @param authCookieValue 最新的 Cookie Value(可能为空)
     */
    void onAuthCookieChanged(String authCookieValue);
}
