/*
 * Helpers for the coupon-sharing dialog and its data. fetchShareInfo asks ChezhuApi for share data
 * asynchronously and passes only usable results to its listener. showVoucherDialog builds a
 * centred dialog either from the returned activity, handing the confirm click to
 * OpenActivityLinkListener, or from fixed coupon texts, handing it to ShareClickListener. The
 * number helpers and the TipsDialog helpers are independent of that flow.
 */
package app.carservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.common.util.AppUtils;
import app.carservice.checkout.ui.DialogHost;
import app.carservice.model.ActivityInfo;
import app.net.model.ApiResponse;
import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.util.CommonUtils;
import ui.tips.dialog.TipsDialog;

public class ShareDialogs {

    public interface ShareResultCallback {
        void onShareResult(boolean success);

        void onShareData(ActivityInfo activityInfo);
    }

    public interface ShareVoucherListener {
        void onShareResult(boolean success);

        void onShareData(ActivityInfo activityInfo);
    }

    public static boolean isNumeric(String str) {
        boolean isNumber = false;
        // Blank or null input is false. The pattern always needs a decimal point: -3.5, 7. and .5
        // pass, while 42 fails.
        if (str != null && !str.trim().equals("")) {
            isNumber = app.util.AppUtils.regexMatches("[-+]{0,1}\\d+\\.\\d*|[-+]{0,1}\\d*\\.\\d+", str);
        }
        return isNumber;
    }

    public static String trimTrailingZeros(String number) {
        // Only numbers whose dot comes after the first character are trimmed, so an integer such
        // as 100 keeps its zeros. Example: 10.50 becomes 10.5, and 2.000 loses its zeros to 2. and
        // then its dot to 2. A null number throws.
        if (number.indexOf(".") > 0) {
            // 去掉多余的0
            number = number.replaceAll("0+?$", "");
            // 如最后一位是.则去掉
            number = number.replaceAll("[.]$", "");
        }

        return number;
    }

    public static void showVoucherDialog(String baseUrl, int needLogin, ActivityInfo data,
                                         Activity context, DialogHost dialogHost,
                                         TipsDialog tipsDialog, ShareResultCallback callback) {
        // Returns without a dialog when CommonUtils.isNull reports the data as missing.
        if (CommonUtils.isNull(data)) {
            return;
        }

        // With an activity, its title, subtitle and image fill the dialog; without one, fixed
        // coupon texts and a bundled image are shown and an exposure event is logged.
        if (data.activity != null) {
            View view = CommonUtils.inflateView(context, R.layout.clcs_layout_share_vouchers);
            final Dialog dialog = createDialog(context, view);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
            ImageView imageView = (ImageView) view.findViewById(R.id.ivShare);
            Button btCancel = (Button) view.findViewById(R.id.btCancel);
            Button btConfirm = (Button) view.findViewById(R.id.btConfirm);

            tvTitle.setText(data.activity.title);
            tvInfo.setText(data.activity.subtitle);

            LoadOptions.CornerType cacheStrategy = LoadOptions.CornerType.ALL;
            ImageLoader.loadInto(context, new LoadOptions(data.activity.img, null, 0, imageView, false, 0,
                    cacheStrategy, false, false, 0, 0, false, true, null, false,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));

            btCancel.setOnClickListener(new DialogDismissListener(context, dialog));
            btConfirm.setOnClickListener(new OpenActivityLinkListener(context, data, dialog));
        } else {
            if (!CommonUtils.isNull(data)) {
                View view = CommonUtils.inflateView(context, R.layout.clcs_layout_share_vouchers);
                AppUtils.logEvent(context, "592_redpackets_share", "红包分享页曝光");
                final Dialog dialog = createDialog(context, view);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivShare);
                Button btCancel = (Button) view.findViewById(R.id.btCancel);
                Button btConfirm = (Button) view.findViewById(R.id.btConfirm);
                String text = "分享后就能够得到优惠券";
                String text2 = "自己和好友都能获得";
                tvTitle.setText(text);
                tvInfo.setText(text2);
                imageView.setImageResource(R.drawable.clcs_share_voucher);
                btCancel.setOnClickListener(new DialogDismissListener(context, dialog));
                btConfirm.setOnClickListener(new ShareClickListener(context, baseUrl, needLogin, data, null,
                        tipsDialog, callback, dialog));
            }
        }
    }

    /**
     * Dismisses only a dialog that is showing; a null dialog throws.
     */
    public static void dismissIfShowing(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static Dialog createDialog(Activity context, View layout) {
        // Passes the share-dialog style, centre gravity and the fixed values 0 and 0.80f to
        // AppUtils.showDialog.
        return AppUtils.showDialog(context, layout, R.style.clcs_shareDialog, 0, 0.80f, Gravity.CENTER);
    }

    public static void fetchShareInfo(final String key, int login, final ShareVoucherListener listener) {
        ChezhuApi api = ServiceLocator.get(ChezhuApi.class);
        // enqueue returns at once and the callback runs later, so the listener is called after
        // this method has returned.
        api.checkShareCoupon(key, login).enqueue(new retrofit2.Callback<ApiResponse<ActivityInfo>>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResponse<ActivityInfo>> call, retrofit2.Response<ApiResponse<ActivityInfo>> response) {
                ApiResponse<ActivityInfo> body = response.body();
                // Only code 0 with data holding share content or an activity reaches the listener,
                // first onShareResult(true) and then onShareData; any other response, and any
                // network failure, produces no call at all, so the listener never hears false.
                if (body != null && body.getCode() == 0) {
                    ActivityInfo data = body.getData();
                    if (data != null && (data.getShareContent() != null || data.activity != null)) {
                        listener.onShareResult(true);
                        listener.onShareData(data);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResponse<ActivityInfo>> call, Throwable t) {
            }
        });
    }

    public static void hideLoading(Activity context, TipsDialog tipsDialog) {
        // Shows the network-error tip, not a loading state, and only while the activity is not
        // finishing.
        if (!context.isFinishing()) {
            tipsDialog.showNetworkError();
        }
    }

    public static void showMessage(Activity context, TipsDialog tipsDialog, String message) {
        // Shows message as an error tip, skipped once the activity is finishing.
        if (!context.isFinishing()) {
            tipsDialog.showError(message, false);
        }
    }
}
