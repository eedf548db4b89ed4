/*
 * Starts a payment in the installed WeChat app from a server-issued order string, and reports each
 * failure through resultCallback with a numeric code and a PayErrorCode name. launch reads the
 * activity and app id from PayState, creates and registers an IWXAPI bound to that app id, then
 * checks that the app is installed and that its API level is high enough before it parses the
 * order. Only a parsed object with no "retcode" key leads to a PayReq being sent, and success is
 * not reported from this class.
 */
package app.pay.channel;

import android.content.Context;
import android.text.TextUtils;

import miremex.result.PayLog;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WechatPay extends PayRoute {

    public PayResultHandler resultCallback = new PayResultHandler();
    public IWXAPI wxApi = null;

    @Override
    public void launch(final String jsonStr) {
        // With no current activity the call returns without any callback.
        if (PayState.activity == null) {
            return;
        }
        if (TextUtils.isEmpty(PayState.appId)) {
            PayLog.error("\u6ca1\u6709\u914d\u7f6e\u5fae\u4fe1\u652f\u4ed8");
            resultCallback.fail(2001,
                    PayErrorCode.NOWECHATINITCONFIG.toString());
            return;
        }
        Context applicationContext = PayState.activity.getApplicationContext();
        // A new IWXAPI is created on every launch and replaces the previous wxApi; it is built
        // from the application context rather than the activity.
        wxApi = WXAPIFactory.createWXAPI(applicationContext,
                PayState.appId, true);
        wxApi.registerApp(PayState.appId);
        if (!wxApi.isWXAppInstalled()) {
            PayLog.error("\u672a\u5b89\u88c5\u5fae\u4fe1");
            resultCallback.fail(2003,
                    PayErrorCode.NOWECHATINSTALL.toString());
            return;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // 支持支付的最低微信 SDK 版本
        boolean isPaySupported = wxSdkVersion
                >= 570425345;
        if (!isPaySupported) {
            PayLog.error("\u6b64\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u652f\u4ed8");
            resultCallback.fail(2008,
                    PayErrorCode.WECHATNOPAYSUPPORTED.toString());
            return;
        }
        // Empty input and any exception while parsing or sending both report 2009 with this code.
        PayErrorCode errorCode = PayErrorCode.WECHATNETERROR;
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                PayLog.error("wechat\u670d\u52a1\u5668\u8bf7\u6c42\u9519\u8bef");
                resultCallback.fail(2009, errorCode.toString());
                return;
            } else {
                JSONObject json = new JSONObject(jsonStr);
                // Any response with a "retcode" key, whatever its value, is treated as a server
                // error: e.g. {"retcode":-1,"retmsg":"bad"} logs "bad" and fails with 2007.
                // Otherwise each field is copied with optString, so a missing key is sent as an
                // empty string rather than raising an error.
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.optString("appid");
                    req.partnerId = json.optString("partnerid");
                    req.prepayId = json.optString("prepayid");
                    req.nonceStr = json.optString("noncestr");
                    req.timeStamp = json.optString("timestamp");
                    req.packageValue = json.optString("package");
                    req.sign = json.optString("sign");
                    req.extData = "app data";
                    wxApi.sendReq(req);
                } else {
                    PayLog.error(json.optString("retmsg"));
                    resultCallback.fail(2007, PayErrorCode.WECHATFAIL
                            .toString());
                    return;
                }
            }
        } catch (Exception e) {
            //服务器请求错误
            PayLog.error("wechat\u670d\u52a1\u5668\u8bf7\u6c42\u9519\u8bef");
            resultCallback.fail(2009, errorCode.toString());
        }
        return;
    }

}
