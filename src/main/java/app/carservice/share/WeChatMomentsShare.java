/*
 * Fills a ShareData from a ShareInfo and hands it to ShareManager with channel number 8, tagging
 * every listener event with ShareEvent.TYPE_WEIXIN_CIRCLE. Listener calls happen only when
 * listener is non-null, and each casts it to ShareCouponListener: onShareStart before the request,
 * onShareSuccess on completion, onShareFailed on error, and voucherHelper.cancel on cancel.
 * shareData lives for the whole instance, so a field left empty in a later ShareInfo keeps the
 * value from the previous share.
 */
package app.carservice.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.carservice.model.ShareInfo;
import app.carservice.ui.ShareCouponListener;
import app.login.model.ShareData;
import api.login.ShareListener;
import api.login.ShareManager;

public class WeChatMomentsShare extends ShareAction {


    public Activity activity;
    public ShareData shareData;

    public WeChatMomentsShare(Activity activity) {
        this.activity = activity;
        this.shareData = new ShareData();
    }

    @Override
    public void share(ShareInfo shareInfo) {
        if (!TextUtils.isEmpty(shareInfo.getTitle())) {
            shareData.setTitle(shareInfo.getTitle());
        }
        if (!TextUtils.isEmpty(shareInfo.getContent())) {
            shareData.setContent(shareInfo.getContent());
        }
        if (!TextUtils.isEmpty(shareInfo.getLink())) {
            shareData.setLink(shareInfo.getLink());
        }
        // A bitmap id above zero takes precedence; the image string is copied only when the id is
        // zero or negative, so one call sets at most one of them.
        if (shareInfo.getBitmapId() > 0) {
            shareData.setBitmapId(shareInfo.getBitmapId());
        } else if (!TextUtils.isEmpty(shareInfo.getImg())) {
            shareData.setImg(shareInfo.getImg());
        }
        if (listener != null) {
            ShareCouponListener li = (ShareCouponListener) listener;
            li.onShareStart(ShareEvent.TYPE_WEIXIN_CIRCLE);
        }
        // onShareStart fires before this call, so it always precedes whichever of the three
        // callbacks below arrives.
        ShareManager.getInstance().share(activity, 8, shareData, new ShareListener() {
            @Override
            public void onComplete(Bundle values) {
                if (listener != null) {
                    ShareCouponListener li = (ShareCouponListener) listener;
                    li.onShareSuccess(ShareEvent.TYPE_WEIXIN_CIRCLE);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    ShareCouponListener li = (ShareCouponListener) listener;
                    li.voucherHelper.cancel();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    ShareCouponListener li = (ShareCouponListener) listener;
                    li.onShareFailed(ShareEvent.TYPE_WEIXIN_CIRCLE);
                }
            }
        });
    }
}
