/*
 * Inherits everything from WeChatPayActivity, adding and overriding nothing.
 */
package com.dratetia.rentaria.wxapi;

import app.pay.channel.WeChatPayActivity;

public class WXPayEntryActivity extends WeChatPayActivity {

}
