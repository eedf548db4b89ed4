/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the incoming intent to an IWXAPI,
 * which calls back onResp. onResp maps the response error code to a cancel, error or success
 * outcome, delivers it mostly by posting to a main-looper Handler, and then finishes the activity.
 * For an auth response with a configured appKey, success waits until a network lookup of the
 * user's info returns through WeChatAuthCallback. ShareManager supplies the config and listener,
 * and every outcome path resets it.
 */
package app.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.converter.ServiceLocator;
import api.login.ShareManager;
import api.login.ShareListener;
import api.login.ThirdPartyLoginApi;
import app.login.model.ShareResult;
import app.core.share.util.ToastUtil;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WeChatShareActivity extends Activity implements IWXAPIEventHandler {
    public String appId;
    public Context context;
    /**
     * Created on the main looper in onCreate, so posted results run on the main thread whichever
     * thread calls deliverSuccess or deliverError. A post before onCreate reaches the throw
     * branches.
     */
    public Handler handler;
    /**
     * Set once in onCreate and reused by onNewIntent for later intents.
     */
    public IWXAPI mIWXAPI;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new Handler(getMainLooper());
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        this.context = applicationContext;
        this.appId = ShareManager.getInstance().getConfig().channel.channelId;
        String appSecret = ShareManager.getInstance().getConfig().channel.channelSecret;
        Context context = this.context;
        if (context != null) {
            String str = this.appId;
            if (str != null) {
                // The third argument enables the SDK's signature check for the app id taken from
                // the channel config.
                IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, str, true);
                Intrinsics.checkNotNullExpressionValue(createWXAPI, "WXAPIFactory.createWXAPI(context, appId, true)");
                this.mIWXAPI = createWXAPI;
                IWXAPI iwxapi = this.mIWXAPI;
                if (iwxapi != null) {
                    // handleIntent parses the intent sent by WeChat and calls onReq or onResp on
                    // this activity.
                    iwxapi.handleIntent(getIntent(), this);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mIWXAPI");
                    throw null;
                }
            } else {
                // Reached when the configured channel id is null, which leaves the activity
                // without an API instance.
                Intrinsics.throwUninitializedPropertyAccessException("appId");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }

    // Requests sent from WeChat are not handled.
    @Override
    public void onReq(@NotNull BaseReq req) {
    }

    @Override
    public void onResp(@NotNull BaseResp resp) {
        Intrinsics.checkNotNullParameter(resp, "resp");
        // Example mappings: -4 delivers ShareRejected (code 1006), -3 reports -2 with errStr, -2
        // posts a cancel, any other non-zero code delivers ShareFailed (code 0), and 0 takes the
        // success paths.
        int i = resp.errCode;
        if (i != -4) {
            // Unlike the other error branches, this one calls the listener directly on the current
            // thread instead of posting. It passes -2 and the SDK's errStr rather than a
            // ShareResult.
            if (i == -3) {
                ShareListener listener = ShareManager.getInstance().getListener();
                if (listener != null) {
                    listener.onError(-2, resp.errStr);
                }
                ToastUtil.show(resp.errStr);
                ShareManager.getInstance().reset();
            } else if (i == -2) {
                Handler handler2 = this.handler;
                if (handler2 != null) {
                    // The shared DefaultCancelRunnable runs after this method returns, so the
                    // ShareManager listener gets onCancel once the activity has already called
                    // finish.
                    handler2.post(DefaultCancelRunnable.INSTANCE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("handler");
                    throw null;
                }
            } else if (i != 0) {
                ShareResult shareResult2 = ShareResult.ShareFailed.INSTANCE;
                deliverError(shareResult2);
            } else if (resp instanceof SendAuth.Resp) {
                ShareRequest request2 = ShareManager.getInstance().getCurrentHandler();
                if (!(request2 instanceof WeChatShare)) {
                    request2 = null;
                }
                SendAuth.Resp req = (SendAuth.Resp) resp;
                String str = ShareManager.getInstance().getConfig().appKey;
                // With a null or blank appKey there is no server lookup, and success is reported
                // with a null bundle.
                if (str == null || kotlin.text.StringsKt.isBlank(str)) {
                    deliverSuccess(null);
                } else {
                    ThirdPartyLoginApi api = ServiceLocator.get(ThirdPartyLoginApi.class);
                    String str2 = ShareManager.getInstance().getConfig().appKey;
                    Intrinsics.checkNotNullExpressionValue(str2, "CLShare.ins.config.appId");
                    String str3 = req.code;
                    Intrinsics.checkNotNullExpressionValue(str3, "req.code");
                    // Sends the appKey and the response's auth code. The reply arrives later in
                    // WeChatAuthCallback, which can run after finish below because it only posts
                    // through this activity's Handler.
                    api.fetchThirdPartyUserInfo(str2, str3).enqueue(new WeChatAuthCallback(this));
                }
            } else {
                // A successful response that is not an auth response, such as a share result,
                // completes with a null bundle.
                deliverSuccess(null);
            }
        } else {
            ShareResult shareResult3 = ShareResult.ShareRejected.INSTANCE;
            deliverError(shareResult3);
        }
        // Runs for every error code, so the activity closes right away while posted runnables
        // still run later on the main looper.
        finish();
    }

    /**
     * Posts rather than calling the listener directly, so the listener runs on the main thread
     * even when called from WeChatAuthCallback.
     */
    public final void deliverSuccess(@Nullable Bundle bundle) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(new ShareSuccessRunnable(bundle));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }

    /**
     * Posts the same way as deliverSuccess; ShareErrorRunnable also shows the result message as a
     * toast.
     */
    public final void deliverError(@NotNull ShareResult shareResult) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(new ShareErrorRunnable(shareResult));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }

    @Override
    public void onNewIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is passed to the SDK.
        setIntent(intent);
        IWXAPI iwxapi = this.mIWXAPI;
        if (iwxapi != null) {
            iwxapi.handleIntent(intent, this);
        } else {
            // Throws if onCreate never got as far as creating the API instance.
            Intrinsics.throwUninitializedPropertyAccessException("mIWXAPI");
            throw null;
        }
    }
}
