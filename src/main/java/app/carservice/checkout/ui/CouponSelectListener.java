/*
 * Handles a tap on the coupon row. A logged-out user is sent to login instead, and an analytics
 * event is logged for some scenarios. If the only entry is the no-coupon sentinel, a toast is
 * shown. Otherwise a single-choice dialog lists the view's coupons with the applied one set as the
 * adapter's selection, and CouponChoiceListener handles the pick.
 */
package app.carservice.checkout.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.account.LoginChecker;
import app.analytics2.Analytics;
import app.carservice.adapter.CouponAdapter;
import app.router.CourierRouter;

import com.dratetia.module.carservice.widget.CLCSPreferentialView;
import com.dratetia.support.courier.AppCourierClient;

// Lambda OnClickListener for CLCSPreferentialView
public final class CouponSelectListener implements View.OnClickListener {

    public final CLCSPreferentialView preferentialView;
    public final Context context;

    @Override
    public final void onClick(View view) {

        CLCSPreferentialView preferentialView = this.preferentialView;
        Context context = this.context;

        if (!LoginChecker.isLoggedIn(preferentialView.getContext())) {
            // LoginCallback reloads member info and the coupon list once login succeeds; this tap
            // ends here without opening the dialog.
            CourierRouter.instance.getService(AppCourierClient.class)
                    .doLogin(context, "罚单代缴", true, new LoginCallback(preferentialView));
            return;
        }
        String eventId = "";
        // Only scenarios 51, 52 and 54 get an event id; for any other value the id stays empty and
        // the check below skips the event.
        if (preferentialView.scenario == 51 || preferentialView.scenario == 52 || preferentialView.scenario == 54) {
            eventId = "580_daijiao_order_pay";
        }
        if (!TextUtils.isEmpty(eventId)) {
            Analytics.onEventValue(preferentialView.getContext(), eventId, "代金券-点击");
        }
        // A list holding just the no-coupon sentinel leaves nothing real to choose, so the dialog
        // is not opened.
        if (preferentialView.coupons.size() == 1 && preferentialView.coupons.get(0) == preferentialView.noCoupon) {
            Toast.makeText(preferentialView.getContext(), "暂无可用优惠券", Toast.LENGTH_SHORT).show();
            return;
        }
        CouponAdapter couponAdapter = new CouponAdapter(preferentialView.getContext(), preferentialView.coupons);
        if (preferentialView.order.getCoupon() != null) {
            // indexOf returns -1 when the applied coupon is not in the list.
            couponAdapter.selectedPosition = preferentialView.coupons.indexOf(preferentialView.order.getCoupon());
        }

        // The -1 argument means the dialog itself starts with no checked item.
        new AlertDialog.Builder(preferentialView.getContext())
                .setSingleChoiceItems(couponAdapter, -1, new CouponChoiceListener(preferentialView)
                ).show();
    }

    public CouponSelectListener(CLCSPreferentialView preferentialView, Context context) {
        this.preferentialView = preferentialView;
        this.context = context;
    }
}
