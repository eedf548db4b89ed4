/*
 * Stand-in for the Baidu wallet SDK's static holder of the login provider its requests read (not
 * served).
 */
package com.baidu.wallet.core.utils;

import com.baidu.wallet.api.WalletLoginProvider;

public final class WalletSession {

    public static WalletLoginProvider loginProvider;

    private WalletSession() {
    }
}
