/*
 * Opens a single-choice dialog of the pay view's coupons and applies the chosen one to the view's
 * price state. The adapter's highlighted row is set from the current selection before the dialog
 * is built. A pick is applied only if it differs from the current coupon and meets the
 * service-charge condition, after which the coupon, wallet and total views are refreshed in that
 * order.
 */
package carservice.pay.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.analytics2.Analytics;
import e.a.d.ui.ToolbarMenuUtils;
import app.carservice.adapter.CouponAdapter;
import app.carservice.model.CouponInfo;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class CouponDialogListener implements View.OnClickListener {

    public final TiledPayView payView;

    public final Context context;

    public CouponDialogListener(@NotNull TiledPayView payViewView, @NotNull Context context) {
        this.payView = payViewView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        String event = "";
        if (event.length() > 0) {
            Analytics.onEventValue(payView.getContext(), event, "代金券-点击");
        }
        CouponAdapter adapter = TiledPayView.getCouponAdapterFor(payView);
        // indexOf yields -1 when no coupon is selected or it is not in couponList, leaving no row
        // highlighted.
        adapter.selectedPosition = payView.couponList.indexOf(payView.selectedCoupon);
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(TiledPayView.getCouponAdapterFor(payView), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog is dismissed first, so it closes even when the pick is then
                        // rejected or unchanged.
                        dialogInterface.dismiss();
                        CouponInfo couponInfo = payView.couponList.get(i);
                        // Choosing the already-selected coupon changes nothing and skips the
                        // refreshes.
                        if (Objects.equals(couponInfo, payView.selectedCoupon)) {
                            return;
                        }
                        // The coupon is accepted only when its minimum is strictly below
                        // serviceCharge: with serviceCharge 100, a minimum of 99 passes but 100 is
                        // rejected with a short toast.
                        if (!(couponInfo.minOrderAmount < payView.serviceCharge)) {
                            ToolbarMenuUtils.showShortToast(context, "优惠券不满足使用条件");
                            return;
                        }
                        payView.selectedCoupon = couponInfo;
                        // Coupon view is updated before wallet and total, since the wallet
                        // deduction and total depend on the newly chosen coupon.
                        payView.updateCouponView();
                        payView.updateWalletView();
                        payView.updateTotalText();
                    }
                }).show();
    }
}
