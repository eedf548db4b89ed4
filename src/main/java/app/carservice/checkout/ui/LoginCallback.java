/*
 * After a login started from the coupon row, reloads member info and the coupon list on the
 * preferential view, but only when the returned "state" equals "success"; any other or missing
 * state does nothing.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;

import app.router.CourierData;
import courier.core.module.ModuleInitTask;

import com.dratetia.module.carservice.widget.CLCSPreferentialView;

// CourierListener for CLCSPreferentialView
public class LoginCallback extends ModuleInitTask {
  public final CLCSPreferentialView preferentialView;

  @Override
  public void apply(CourierData data) {
    if (TextUtils.equals((CharSequence) data.get("state"), "success")) {
      CLCSPreferentialView.loadMemberInfo(preferentialView);
      CLCSPreferentialView.loadCouponList(preferentialView);
    }
  }

  public LoginCallback(CLCSPreferentialView preferentialView) {
    super();
    this.preferentialView = preferentialView;
  }
}
