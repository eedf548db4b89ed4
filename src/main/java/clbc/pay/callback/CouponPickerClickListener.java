/*
 * Opens the coupon picker from a preferential view. A logged-out user is sent to login with a
 * listener bound to the view, and nothing else happens. Otherwise an analytics event is logged for
 * some business types. Unless the only entry is the no-coupon placeholder, a single-choice dialog
 * over couponList is shown, with the current coupon's index passed to the adapter and picks
 * handled by CouponChoiceListener.
 */
package clbc.pay.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.router.CourierRouter;

import app.account.LoginChecker;
import clbc.core.common.Analytics;
import app.coupon.CouponAdapter;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView;

import com.dratetia.support.courier.AppCourierClient;

/**
 * 优惠券选择器点击监听.
 */
public final class CouponPickerClickListener implements View.OnClickListener {
    public final CLBCPreferentialView preferentialView;
    public final Context context;

    public CouponPickerClickListener(final CLBCPreferentialView preferentialView, final Context context) {
        this.preferentialView = preferentialView;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        CLBCPreferentialView preferentialView = this.preferentialView;
        Context context = this.context;
        if (!LoginChecker.isLoggedIn(preferentialView.getContext())) {
            CourierRouter.instance.getService(AppCourierClient.class).doLogin(
                context,
                "罚单代缴",
                true,
                new PreferentialEventListener(preferentialView)
            );
            return;
        }
        String eventId = "";
        // Only business types 51, 52 and 54 set an event id; for any other type eventId stays
        // empty and no event is sent.
        switch (preferentialView.businessType) {
            case 51:
            case 52:
            case 54: {
                eventId = "580_daijiao_order_pay";
                break;
            }
            default:
                break;
        }
        if (!TextUtils.isEmpty(eventId)) {
            Analytics.onEvent(preferentialView.getContext(), eventId, "代金券-点击");
        }
        // A list holding just the placeholder means no real coupon is available, so a toast is
        // shown instead of the dialog.
        if (preferentialView.couponList.size() == 1 && preferentialView.couponList.get(0) == preferentialView.noCouponOption) {
            Toast.makeText(preferentialView.getContext(), "暂无可用优惠券", Toast.LENGTH_SHORT).show();
            return;
        }
        CouponAdapter couponAdapter = new CouponAdapter(preferentialView.getContext(), preferentialView.couponList);
        if (preferentialView.priceCalculator.getCLBCCoupon() != null) {
            // indexOf returns -1 when the current coupon is not in the list.
            int index = preferentialView.couponList.indexOf(preferentialView.priceCalculator.getCLBCCoupon());
            couponAdapter.selectedIndex = index;
        }
        // setSingleChoiceItems gets -1 as its checked item, so the dialog itself starts with no
        // row checked.
        new AlertDialog.Builder(preferentialView.getContext())
            .setSingleChoiceItems(
                couponAdapter,
            -1,
            new CouponChoiceListener(preferentialView)
        )
            .show();
    }
}
