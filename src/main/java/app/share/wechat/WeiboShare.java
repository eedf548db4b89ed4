package app.share.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dratetia.clshare.sdk.WeiboShareActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import api.login.ShareConfig;
import api.login.ShareListener;
import app.login.model.ShareData;
import app.login.model.ShareResult;
import app.share.sdk.util.ImageUtils;

/**
 * Weibo (platform 2) through the Weibo SDK, registered with the config's appKey. Share hands the
 * text and image to WeiboShareActivity, which answers the manager's listener; sign-in asks the
 * SDK for the user's token.
 */
public final class WeiboShare extends ShareRequest {

    public SsoHandler ssoHandler;

    public WeiboShare(@NotNull Activity activity, @Nullable ShareListener listener,
                      @NotNull ShareConfig configure, int requestCode, @NotNull Context context) {
        super(activity, listener, configure, requestCode, context);
        // the share config holds no redirect URL or scope
        WbSdk.install(context, new AuthInfo(context, configure.appKey, null, null));
    }

    @Override
    public void start() {
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                if (token == null || TextUtils.isEmpty(token.getToken())) {
                    new Handler(Looper.getMainLooper()).post(new ShareErrorRunnable(ShareResult.InvalidToken.INSTANCE));
                    return;
                }
                AccessTokenKeeper.writeAccessToken(context, token);
                Bundle extras = new Bundle();
                extras.putString("id", token.getUid());
                extras.putString("access_token", token.getToken());
                new Handler(Looper.getMainLooper()).post(new SuccessRunnable(WeiboShare.this, extras));
            }

            @Override
            public void cancel() {
                new Handler(Looper.getMainLooper()).post(new CancelRunnable(WeiboShare.this));
            }

            @Override
            public void onFailure(final WbConnectErrorMessage errorMessage) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(0, errorMessage.getErrorMessage());
                        }
                        releaseSdk();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * The share entry (runs on a pool thread): the title, or the summary where the data says so,
     * with the link after it; the image as a drawable id or a file (an image URL is downloaded
     * first).
     */
    @Override
    public void handleError(@NotNull ShareData data) {
        String text = !data.useSummaryTitle ? data.title : data.summary;
        if (data.isRichShare && !TextUtils.isEmpty(data.url)) {
            text = TextUtils.isEmpty(text) ? data.url : text + " " + data.url;
        }
        final Intent intent = new Intent(activity, WeiboShareActivity.class);
        intent.putExtra("extraContent", text);
        if (data.hasMedia) {
            switch (data.imageType) {
                case 0:
                    intent.putExtra("extraId", data.imageId);
                    break;
                case 1:
                    ImageUtils.loadByResId(context, data.imageResId);
                    intent.putExtra("extraPath", ImageUtils.savedImagePath);
                    break;
                case 2:
                    intent.putExtra("extraPath", data.imagePath);
                    break;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
