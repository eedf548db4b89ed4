/*
 * Fills a ShareData from a ShareInfo and passes it to ShareManager with channel number 1, tagging
 * every listener event with ShareEvent.TYPE_QQ. Each listener call happens only when listener is
 * non-null and casts it to ShareCouponListener: onShareStart before the request, onShareSuccess on
 * completion, onShareFailed on error, and voucherHelper.cancel on cancel. The shareData object is
 * created once per instance and reused, so a field left empty in a later ShareInfo keeps the value
 * set by an earlier share.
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

public class QqShare extends ShareAction {


    public Activity activity;
    public ShareData shareData;

    public QqShare(Activity activity) {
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
        // A bitmap id above zero wins over the image string; the image is used only when the id is
        // zero or negative, so one call sets at most one of the two.
        if (shareInfo.getBitmapId() > 0) {
            shareData.setBitmapId(shareInfo.getBitmapId());
        } else if (!TextUtils.isEmpty(shareInfo.getImg())) {
            shareData.setImg(shareInfo.getImg());
        }

        // The cast throws ClassCastException if listener holds any other Listener type.
        if (listener != null) {
            ShareCouponListener li = (ShareCouponListener) listener;
            li.onShareStart(ShareEvent.TYPE_QQ);
        }
        ShareManager.getInstance().share(activity, 1, shareData, new ShareListener() {
            @Override
            public void onComplete(Bundle values) {
                if (listener != null) {
                    ShareCouponListener li = (ShareCouponListener) listener;
                    li.onShareSuccess(ShareEvent.TYPE_QQ);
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
                    li.onShareFailed(ShareEvent.TYPE_QQ);
                }
            }
        });
    }

}
