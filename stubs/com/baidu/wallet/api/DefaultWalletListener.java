/*
 * Stand-in for the Baidu wallet SDK's default login bridge (not served), made for the page that
 * pays. No Baidu account is signed in here: login type 0 and the token the account session holds
 * ("bduss", empty without a sign-in).
 */
package com.baidu.wallet.api;

import android.content.Context;

import sdk.wallet.account.SessionManager;

public class DefaultWalletListener {

    public final Context context;

    public DefaultWalletListener(Context context) {
        this.context = context;
    }

    public int getLoginType() {
        return 0;
    }

    public String getLoginToken() {
        String bduss = SessionManager.getInstance().getSessionValue("bduss");
        return bduss != null ? bduss : "";
    }
}
