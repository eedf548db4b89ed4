/*
 * Stand-in for the Baidu wallet SDK's provider of the wallet's login state to its own requests
 * (not served): it answers from the wallet's login bridge.
 */
package com.baidu.wallet.api;

public class WalletLoginProvider {

    public final BaiduWallet wallet;

    public WalletLoginProvider(BaiduWallet wallet) {
        this.wallet = wallet;
    }

    public String getLoginToken() {
        return wallet.getTokenValue();
    }
}
