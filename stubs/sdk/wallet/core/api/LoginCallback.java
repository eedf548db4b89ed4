/*
 * Stand-in for the Baidu wallet SDK's LoginCallback (not served): told the result of a sign-in.
 */
package sdk.wallet.core.api;

public interface LoginCallback {

    void onSuccess(int code, String bduss);

    void onFailed(int code, String msg);
}
