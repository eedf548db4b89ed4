/*
 * Base for share channels: each subclass fills platform data in shareContent and calls startShare.
 * startShare builds a ShareListener and hands it, with the integer channel code, to the
 * ShareManager singleton. The listener reports the outcome back to the web page through the
 * WebChromeHandler reached via target. Success shows a toast and posts the pending page result,
 * error sets resultCode -1, and cancel sets -2 without a toast. Each callback then clears
 * currentPage.
 */
package app.share.menu;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.a.d.ui.ToolbarMenuUtils;
import api.login.ShareListener;
import api.login.ShareManager;
import app.login.model.ShareData;
import app.core.share.menu.ShareType;
import app.core.share.menu.model.ShareContent;
import app.web.bridge.JsCallbackResult;
import app.webview.callback.WebChromeHandler;

public abstract class ShareHandler {

    /**
     * When null, startShare still shares but every callback does nothing; when set it must be a
     * WebChromeHandler.ShareCallback, since each callback casts it.
     */
    @Nullable
    public ShareTarget target;

    /**
     * Replaced on each startShare call, so it holds the listener of the latest share.
     */
    public ShareListener dialog;

    public abstract void shareContent(@NonNull ShareContent model);

    /**
     * The integer code shareType1 is what ShareManager receives; subclasses pass 1 (QQ), 2 (Sina),
     * 4 (Weixin) or 8 (Weixin circle).
     */
    public void startShare(Activity context, ShareType shareType, int shareType1, ShareData shareData) {
        if (target != null) {
            WebChromeHandler.ShareCallback shareCallback = (WebChromeHandler.ShareCallback) target;
        }

        dialog = new ShareListener() {
            @Override
            public void onComplete(@Nullable Bundle bundle) {
                // 分享成功
                if (target != null) {
                    WebChromeHandler.ShareCallback shareCallback = (WebChromeHandler.ShareCallback) target;
                    ToolbarMenuUtils.showShortToast(shareCallback.handler.context, "分享成功");
                    WebChromeHandler webChromeHandler = shareCallback.handler;
                    JsCallbackResult callback = webChromeHandler.currentPage;
                    if (callback != null) {
                        WebChromeHandler.postPageEvent(webChromeHandler, callback);
                    }
                    // Clearing currentPage after posting means a later callback for the same share
                    // finds null and posts nothing more.
                    shareCallback.handler.currentPage = null;
                }
            }

            @Override
            public void onError(int i, String msg) {
                // 分享失败
                if (target != null) {
                    WebChromeHandler.ShareCallback shareCallback = (WebChromeHandler.ShareCallback) target;
                    ToolbarMenuUtils.showShortToast(shareCallback.handler.context, "分享失败");
                    WebChromeHandler webChromeHandler = shareCallback.handler;
                    JsCallbackResult callback = webChromeHandler.currentPage;
                    if (callback != null) {
                        // Failure is reported to the page as resultCode -1; cancel below uses -2,
                        // and success leaves the code as it was.
                        callback.resultCode = -1;
                        WebChromeHandler.postPageEvent(webChromeHandler, callback);
                    }
                    shareCallback.handler.currentPage = null;
                }
            }

            @Override
            public void onCancel() {
                // 取消分享
                if (target != null) {
                    WebChromeHandler.ShareCallback shareCallback = (WebChromeHandler.ShareCallback) target;
                    WebChromeHandler webChromeHandler = shareCallback.handler;
                    JsCallbackResult callback = webChromeHandler.currentPage;
                    if (callback != null) {
                        callback.resultCode = -2;
                        WebChromeHandler.postPageEvent(webChromeHandler, callback);
                    }
                    shareCallback.handler.currentPage = null;
                }
            }

        };

        ShareManager.getInstance().share(context, shareType1, shareData, dialog);
    }

    public interface ShareTarget {
    }
}
