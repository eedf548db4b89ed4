/*
 * Opens the coupon in a separate app by deep link, or sends the user to that app's store page. The
 * first intent targets a fixed package with a link ending in the model's id. If nothing resolves
 * it, a store intent replaces it, and if that also fails a toast is shown and nothing starts.
 */
package coupon.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppUtils;
import e.a.d.ui.ToolbarMenuUtils;

import com.dratetia.rentaria.activity.coupon.CouponDetailActivity;
import com.dratetia.rentaria.model.coupon.CouponDetailModel;

public final class OpenCouponAppClickListener implements View.OnClickListener {
    public final CouponDetailActivity activity;
    public final CouponDetailModel model;

    public OpenCouponAppClickListener(CouponDetailActivity couponDetailActivity, CouponDetailModel couponDetailModel) {
        this.activity = couponDetailActivity;
        this.model = couponDetailModel;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The id is appended as it is, so an id of 42 yields the fixed prefix followed by 42.
        intent.setData(Uri.parse(AppUtils.newBuilderFromString("autopaiwz://welfare/detail/open/").append(this.model.getId()).toString()));
        intent.setPackage("cn.branonex.wzsearch");
        // fall back to the app store page when the app is not installed
        if (this.activity.getPackageManager().resolveActivity(intent, 131072) == null) {
            // The replacement intent has no package restriction, so any app that handles market
            // links can open it.
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=cn.branonex.wzsearch"));
            if (intent.resolveActivity(this.activity.getPackageManager()) == null) {
                ToolbarMenuUtils.showShortToast(view.getContext(), "找不到应用商店");
                return;
            }
        }
        this.activity.startActivity(intent);
    }
}
