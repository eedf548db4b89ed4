/*
 * Handles the reply to a gift pack claim sent by VoucherShareClickListener. A code 0 reply with
 * data is read by its result value. A result of 1 shows a success dialog with the coupon name and
 * price, then requests share info for the same pageId and requestType and passes both results on
 * to the stored callback. Results 2, 3 and 4 show messages through ShareDialogs.showMessage, and
 * any other value shows an error on tipsDialog. Missing bodies, non-zero codes, missing data and
 * network failures only hide the loading state.
 */
package app.carservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.common.util.AppUtils;
import app.carservice.model.ActivityInfo;
import app.net.model.ApiResponse;
import app.carservice.model.CouponResult;
import app.util.CommonUtils;
import ui.tips.dialog.TipsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VoucherClaimCallback implements Callback<ApiResponse<CouponResult>> {
    public final Activity activity;
    public final String pageId;
    public final int requestType;
    public final ShareDialogs.ShareResultCallback callback;
    public final TipsDialog tipsDialog;

    public VoucherClaimCallback(Activity activity, String pageId, int requestType, ShareDialogs.ShareResultCallback callback, TipsDialog tipsDialog) {
        this.activity = activity;
        this.pageId = pageId;
        this.requestType = requestType;
        this.callback = callback;
        this.tipsDialog = tipsDialog;
    }

    @Override
    public void onResponse(Call<ApiResponse<CouponResult>> call, Response<ApiResponse<CouponResult>> response) {
        // Nothing happens once the activity is finishing, so the loading state is left as it is.
        if (activity == null || activity.isFinishing()) return;
        ApiResponse<CouponResult> body = response.body();
        // Retrofit gives a null body for non-2xx replies, so HTTP errors end here just like a
        // non-zero code.
        if (body == null || body.getCode() != 0) {
            ShareDialogs.hideLoading(activity, tipsDialog);
            return;
        }
        CouponResult couponResult = body.getData();
        if (couponResult == null) {
            ShareDialogs.hideLoading(activity, tipsDialog);
            return;
        }

        // Values outside 1 to 4, e.g. 0 or 5, fall through to the generic failure text.
        int result = couponResult.getResult();
        if (result == 1) {
            AppUtils.logEvent(activity, "592_redpackets_share", "优惠券领取成功");

            // 显示领取成功对话框
            CouponResult.CouponDetail coupon = couponResult.getCoupon();
            View view = CommonUtils.inflate(activity, R.layout.clcarservice_layout_share_voucher_get);
            // ShareDialogs.createDialog builds the dialog around the inflated view before its
            // texts are set.
            Dialog dialog = ShareDialogs.createDialog(activity, view);
            TextView moneyText = view.findViewById(R.id.tvMoney);
            ((TextView) view.findViewById(R.id.tvContent)).setText(coupon.getName());
            String originPrice = coupon.getOriginPrice();
            // A non-numeric price is shown as given, followed by 元; e.g. "免费" becomes "免费元".
            moneyText.setText((ShareDialogs.isNumeric(originPrice) ? String.format(ShareDialogs.trimTrailingZeros(originPrice), "%.1f") : originPrice) + "元");
            Button cancelButton = view.findViewById(R.id.btCancel);
            Button confirmButton = view.findViewById(R.id.btConfirm);
            cancelButton.setOnClickListener(new DialogDismissListener(activity, dialog));
            // Confirm opens the welfare list and cancel only closes the dialog, the same as in
            // ShareCouponListener's already-claimed dialog.
            confirmButton.setOnClickListener(new OpenWelfareListListener(activity));
            // After a successful claim, the anonymous listener forwards the share result and the
            // share data unchanged to callback.
            ShareDialogs.fetchShareInfo(pageId, requestType, new ShareDialogs.ShareVoucherListener() {
                @Override
                public void onShareResult(boolean result) {
                    callback.onShareResult(result);
                }

                @Override
                public void onShareData(ActivityInfo info) {
                    callback.onShareData(info);
                }
            });

        } else if (result == 3) {
            ShareDialogs.showMessage(activity, tipsDialog, "礼包已领取");

        } else if (result == 4) {
            ShareDialogs.showMessage(activity, tipsDialog, "礼包已过期");

        } else if (result == 2) {
            ShareDialogs.showMessage(activity, tipsDialog, "礼包不存在");

        } else {
            tipsDialog.showError("领取失败");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<CouponResult>> call, Throwable e) {
        // A network failure only hides the loading state; no message is shown.
        ShareDialogs.hideLoading(activity, tipsDialog);
    }
}
