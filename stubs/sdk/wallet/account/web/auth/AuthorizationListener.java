/*
 * Stand-in for the Baidu wallet SDK's AuthorizationListener (not served): the sign-in page's result.
 */
package sdk.wallet.account.web.auth;

public abstract class AuthorizationListener {

    public boolean shouldIntercept() {
        return false;
    }

    public abstract void onSuccess();

    public abstract void onFailed(int code, String msg);
}
