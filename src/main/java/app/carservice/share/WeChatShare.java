/*
 * Copies the non-empty fields of a ShareInfo into a ShareData and passes it to ShareManager with
 * channel number 4, tagging each listener event with ShareEvent.TYPE_WEIXIN. With a non-null
 * listener cast to ShareCouponListener, onShareStart runs before the request, onShareSuccess on
 * completion, onShareFailed on error, and voucherHelper.cancel on cancel. Because shareData is
 * built once in the constructor and reused, values from an earlier share survive wherever a later
 * ShareInfo has empty fields.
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

public class WeChatShare extends ShareAction {


    public Activity activity;
    public ShareData shareData;

    public WeChatShare(Activity activity) {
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
        // A positive bitmap id is preferred; the image string is used only when the id is zero or
        // below, so one call sets at most one of the two.
        if (shareInfo.getBitmapId() > 0) {
            shareData.setBitmapId(shareInfo.getBitmapId());
        } else if (!TextUtils.isEmpty(shareInfo.getImg())) {
            shareData.setImg(shareInfo.getImg());
        }
        if (listener != null) {
            ShareCouponListener li = (ShareCouponListener) listener;
            li.onShareStart(ShareEvent.TYPE_WEIXIN);
        }
        // The start event is reported before this request, so it comes ahead of any of the
        // callbacks below.
        ShareManager.getInstance().share(activity, 4, shareData, new ShareListener() {
            @Override
            public void onComplete(Bundle values) {
                if (listener != null) {
                    ShareCouponListener li = (ShareCouponListener) listener;
                    li.onShareSuccess(ShareEvent.TYPE_WEIXIN);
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
                    li.onShareFailed(ShareEvent.TYPE_WEIXIN);
                }
            }

        });

    }
}
