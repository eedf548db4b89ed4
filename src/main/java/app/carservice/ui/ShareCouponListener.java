/*
 * Reacts to the stages of a coupon share. onShareStart shows a loading state on voucherHelper, and
 * onShareFailed shows an error on the UI thread. onShareSuccess clears the loading state and opens
 * a dialog built from the coupon data in the ActivityInfo: a summary of the claimed coupon when
 * the user already holds one, or a two-column grid for picking one. The pick dialog's confirm
 * button hands the adapter, pageId, requestType and callback to VoucherShareClickListener, which
 * claims the choice. Each stage returns early once the activity is finishing.
 */
package app.carservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import app.account.LoginChecker;
import app.common.util.AppUtils;
import app.carservice.adapter.VoucherAdapter;
import app.carservice.model.ActivityInfo;
import app.carservice.share.ShareAction;
import app.carservice.share.ShareEvent;
import app.common.DateFormatter;
import app.util.CommonUtils;
import ui.tips.dialog.TipsDialog;

import java.util.List;

//优惠券分享回调
public final class ShareCouponListener implements ShareAction.Listener {
    public final Activity activity;
    public final TipsDialog voucherHelper;
    public final String pageId;
    public final int requestType;
    public final ActivityInfo coupon;
    /**
     * Passed on to VoucherShareClickListener and from there to VoucherClaimCallback. This class
     * never calls it.
     */
    public final ShareDialogs.ShareResultCallback callback;

    public ShareCouponListener(Activity activity, TipsDialog voucherHelper, String pageId, int requestType, ActivityInfo coupon, ShareDialogs.ShareResultCallback callback) {
        this.activity = activity;
        this.voucherHelper = voucherHelper;
        this.pageId = pageId;
        this.requestType = requestType;
        this.coupon = coupon;
        this.callback = callback;
    }

    public void onShareStart(ShareEvent e) {
        if (activity == null || activity.isFinishing()) return;
        AppUtils.logEvent(activity, "592_redpackets_share", "去分享");
        voucherHelper.showLoading("准备分享..");
    }

    public void onShareSuccess(ShareEvent e) {
        if (activity == null || activity.isFinishing()) return;
        AppUtils.logEvent(activity, "592_redpackets_share", "感谢您的分享曝光");
        ShareDialogs.dismissIfShowing(voucherHelper);

        // 显示领取对话框
        ActivityInfo.CouponInfo coupon = this.coupon.getCoupon();
        // The local coupon shadows the coupon field. With no coupon info, no dialog appears after
        // the loading state is dismissed.
        if (CommonUtils.isNotNull(coupon)) {
            // hastoken chooses the branch: true shows what was already claimed, false offers the
            // list to choose from.
            boolean hastoken = coupon.isHastoken();
            boolean hasAvailable = false;
            if (hastoken) {
                // 已领取过
                View view = CommonUtils.inflate(activity, R.layout.clcs_layout_share_vouchers_already_get);
                List<ActivityInfo.CouponInfo.CouponItem> list = coupon.getList();
                // Only the first item is shown, and no dialog is created when the list is empty.
                if (CommonUtils.isNotEmpty(list)) {
                    ActivityInfo.CouponInfo.CouponItem item = list.get(0);
                    Dialog dialog = ShareDialogs.createDialog(activity, view);
                    TextView infoText = view.findViewById(R.id.tvInfo);
                    TextView expireText = view.findViewById(R.id.tvExpire);
                    TextView moneyText = view.findViewById(R.id.tvMoney);
                    LinearLayout voucherLayout = view.findViewById(R.id.voucher_ll);
                    TextView voucherDetailText = view.findViewById(R.id.tvVoucherDetail);
                    expireText.setText(new StringBuilder("到期时间")
                            .append(DateFormatter.formatSeconds(item.getExpired(), "yyyy年MM月dd日")).toString());
                    String originPrice = item.getOriginPrice();
                    // An empty origin price hides the whole price block instead of showing a bare
                    // currency sign.
                    if (!TextUtils.isEmpty(originPrice)) {
                        voucherLayout.setVisibility(View.VISIBLE);
                        String priceText = "¥"
                                + (ShareDialogs.isNumeric(originPrice) ? String.format(ShareDialogs.trimTrailingZeros(originPrice), "%.1f") : originPrice);
                        SpannableString spannable = new SpannableString(priceText);
                        // Both spans start at index 1 so the ¥ sign keeps its normal style. For
                        // "¥50" only "50" becomes 32dp and bold; StyleSpan 1 is Typeface.BOLD and
                        // flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
                        spannable.setSpan(new AbsoluteSizeSpan(32, true), 1, priceText.length(), 18);
                        spannable.setSpan(new StyleSpan(1), 1, priceText.length(), 18);
                        moneyText.setText(spannable);
                    } else {
                        voucherLayout.setVisibility(View.GONE);
                    }
                    voucherDetailText.setText(item.getName());
                    // The account line is written only when a user name is present; otherwise the
                    // layout's text stays.
                    if (CommonUtils.isNotEmpty(LoginChecker.getUserName(activity))) {
                        infoText.setText(new StringBuilder("账户").append(LoginChecker.getUserName(activity))
                                .append("已领过此代金券").toString());
                    }
                    Button cancelButton = view.findViewById(R.id.btCancel);
                    Button confirmButton = view.findViewById(R.id.btConfirm);
                    cancelButton.setOnClickListener(new DialogDismissListener(activity, dialog));
                    // Confirm opens the welfare list but leaves this dialog up; only cancel
                    // dismisses it.
                    confirmButton.setOnClickListener(new OpenWelfareListListener(activity));
                }
            } else {
                // 选择要领取的优惠券
                View view = CommonUtils.inflate(activity, R.layout.clcarservice_layout_share_success_dialog);
                TextView contentText = view.findViewById(R.id.tvContent);
                List<ActivityInfo.CouponInfo.CouponItem> list = coupon.getList();
                if (CommonUtils.isNotEmpty(list)) {
                    for (ActivityInfo.CouponInfo.CouponItem item : list) {
                        // Status 1 marks a coupon that can still be claimed. One such item is
                        // enough for the invite text, so the loop stops there.
                        if (item.getStatus() == 1) {
                            contentText.setText(Html.fromHtml("领取<font color=\"#f90000\">一张</font>你最想要的优惠券"));
                            hasAvailable = true;
                            break;
                        }
                    }
                    // With a non-empty list and no status 1 item, the sold-out text is shown. A
                    // null or empty list leaves the layout's text.
                    if (!hasAvailable) {
                        contentText.setText("非常抱歉，优惠券已经发放完毕");
                    }
                }
                // The returned dialog is the one VoucherShareClickListener dismisses on confirm.
                // The adapter below gets the same list, even when it is null or empty.
                Dialog dialog = AppUtils.showDialog(activity, view, R.style.clcs_shareDialog, 0, 0.9F, 17);
                RecyclerView voucherList = view.findViewById(R.id.rvVoucher);
                VoucherAdapter adapter = new VoucherAdapter(coupon.getList());
                voucherList.setAdapter(adapter);
                // Two columns. VoucherShareClickListener reads the user's choice from this adapter
                // through getSelectedGiftCode.
                voucherList.setLayoutManager(new GridLayoutManager(activity, 2));
                ((Button) view.findViewById(R.id.btConfirm))
                        .setOnClickListener(new VoucherShareClickListener(activity, dialog, adapter, pageId, requestType, voucherHelper, callback));
                AppUtils.logEvent(activity, "612_youhuiquan", "领取页面曝光");
            }
        }
    }

    public void onShareFailed(ShareEvent e) {
        if (activity == null || activity.isFinishing()) return;
        // Posted so that the dialog is touched only on the UI thread, whichever thread reports the
        // failure. The finishing check is repeated inside because the activity can finish before
        // the runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                voucherHelper.showError("分享失败");
            }
        });
    }
}
