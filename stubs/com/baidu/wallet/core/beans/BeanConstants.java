/*
 * Stand-in for the Baidu wallet SDK's request constants (not served): the channel id and the user
 * agent its requests send.
 */
package com.baidu.wallet.core.beans;

public final class BeanConstants {

    public static String CHANNEL_ID = "bdwallet";
    public static String UA = "";

    private BeanConstants() {
    }
}
