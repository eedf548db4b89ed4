/*
 * Opens a single-choice dialog of the view's coupons and applies the one picked. onClick first
 * syncs the selectedPosition of the coupon adapter to the current selectedCoupon.
 * CouponSelectListener then reads the chosen row from the same coupons list and rejects, with a
 * toast, any coupon whose condition the order amount fails. Otherwise it stores the coupon and
 * refreshes the coupon text, the wallet discount and the pay text, in that order.
 */
package app.annual.order;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import e.a.d.ui.ToolbarMenuUtils;
import app.carservice.model.CouponInfo;

public final class PaymentPickerClickListener implements View.OnClickListener {
    public final RemoteTakeCarView takeCarView;

    public final Context context;

    static final class CouponSelectListener implements DialogInterface.OnClickListener {
        final PaymentPickerClickListener listener;

        CouponSelectListener(PaymentPickerClickListener paymentPickerClickListener) {
            this.listener = paymentPickerClickListener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int it) {
            // The dialog closes first, whether or not the pick is accepted.
            dialog.dismiss();
            CouponInfo selected = (CouponInfo) this.listener.takeCarView.coupons.get(it);
            // Picking the coupon that is already selected does nothing.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(selected, this.listener.takeCarView.selectedCoupon)) {
                // a coupon is only usable when its minimum is below the order amount
                if (!(selected.minOrderAmount < this.listener.takeCarView.orderAmount)) {
                    // Example: a minimum of 100 with an order amount of 100 is rejected, since 100
                    // < 100 is false; with an order of 120 the coupon is accepted.
                    ToolbarMenuUtils.showShortToast(this.listener.context, "优惠券不满足使用条件");
                    return;
                }
                this.listener.takeCarView.selectedCoupon = selected;
                this.listener.takeCarView.updateCouponText();
                this.listener.takeCarView.updateWalletDiscount();
                this.listener.takeCarView.updatePayText();
            }
        }
    }

    public PaymentPickerClickListener(RemoteTakeCarView remoteTakeCarView, Context context) {
        this.takeCarView = remoteTakeCarView;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        // indexOf gives -1 when no coupon is selected or the selected one is no longer in the
        // list, and that -1 is what the adapter receives.
        RemoteTakeCarView.couponAdapterOf(this.takeCarView).selectedPosition = this.takeCarView.coupons.indexOf(this.takeCarView.selectedCoupon);
        // The dialog's own checked item is -1, so any marked row depends on the adapter's
        // selectedPosition set just above.
        new AlertDialog.Builder(this.context).setSingleChoiceItems(RemoteTakeCarView.couponAdapterOf(this.takeCarView), -1, new CouponSelectListener(this)).show();
    }
}
