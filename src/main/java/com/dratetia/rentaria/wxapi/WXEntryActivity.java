/*
 * Handles incoming WeChat SDK requests on top of the inherited share behaviour. A request to show
 * a message from WeChat opens this app's launch activity, or shows a toast if none exists, then
 * finishes.
 */
package com.dratetia.rentaria.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;

import app.share.wechat.WeChatShareActivity;

public class WXEntryActivity extends WeChatShareActivity {

    @Override
    public void onReq(BaseReq req) {
        // Other request types are ignored here and leave the activity open.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            WXAppExtendObject appInfo = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            if (intent == null) {
                Toast.makeText(this, "未安装", Toast.LENGTH_LONG).show();
            } else {
                startActivity(intent);
            }
            finish();
        }
    }
}
