/*
 * Builds a ShareData from the non-empty fields of a ShareInfo and gives it to ShareManager with
 * channel number 2, tagging each listener event with ShareEvent.TYPE_SINA. When listener is
 * non-null it is cast to ShareCouponListener and told onShareStart before the request,
 * onShareSuccess on completion, onShareFailed on error, with voucherHelper.cancel called on
 * cancel. The single shareData made in the constructor is reused, so a later share with empty
 * fields carries over the earlier values.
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

public class WeiboShare extends ShareAction {



    public Activity activity;
    public ShareData shareData;

    public WeiboShare(Activity activity) {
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
        // A bitmap id greater than zero wins; otherwise a non-empty image string is copied, so a
        // single call sets at most one of them.
        if (shareInfo.getBitmapId() > 0) {
            shareData.setBitmapId(shareInfo.getBitmapId());
        } else if (!TextUtils.isEmpty(shareInfo.getImg())) {
            shareData.setImg(shareInfo.getImg());
        }

        if (listener != null) {
            ShareCouponListener li = (ShareCouponListener) listener;
            li.onShareStart(ShareEvent.TYPE_SINA);
        }
        // onShareStart has already run at this point, so it precedes whichever of the callbacks
        // below arrives.
        ShareManager.getInstance().share(activity, 2, shareData, new ShareListener() {
            @Override
            public void onComplete(Bundle values) {
                if (listener != null) {
                    ShareCouponListener li = (ShareCouponListener) listener;
                    li.onShareSuccess(ShareEvent.TYPE_SINA);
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
                    li.onShareFailed(ShareEvent.TYPE_SINA);
                }
            }
        });
    }
}
