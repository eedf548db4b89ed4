/*
 * Receives pay responses from the WeChat SDK and turns them into PayResultHandler calls. The API
 * is created with the appId stored in PayState, so it depends on the value a payment reply stored
 * there. Both onCreate and onNewIntent hand the incoming intent to the API, which calls back
 * onResp, and the activity finishes after every response.
 */
package app.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import miremex.result.MireMexLog;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调活动
 */
public class WeChatPayActivity extends Activity implements IWXAPIEventHandler {
    
    public IWXAPI api;
    public PayResultHandler resultHandler;
    
    public WeChatPayActivity() {
        resultHandler = new PayResultHandler();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(getApplicationContext(), PayState.appId, true);
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent for later reads.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq req) {
    }
    
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK succeeds, ERR_USER_CANCEL cancels and ERR_COMM fails with 2007; other codes
            // leave the listener untouched.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 正常返回
                    resultHandler.succeed();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户取消
                    resultHandler.cancel();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    // 一般错误
                    MireMexLog.error(resp.errStr);
                    resultHandler.fail(2007, PayErrorCode.WECHATFAIL.toString());
                    break;
            }
        }
        finish();
    }
}
