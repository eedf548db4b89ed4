/*
 * Shows or hides the member options panel on each tap; selectedFlag records whether the panel is
 * visible. CouponToggleListener also hides the panel and clears the flag when the member discount
 * is turned off, so both must keep the flag and the panel in step.
 */
package app.carservice.checkout.ui;

import android.view.View;

import com.dratetia.module.carservice.widget.CLCSPreferentialView;

// Lambda OnClickListener for CLCSPreferentialView
public final class PreferentialToggleListener implements View.OnClickListener {
  public final CLCSPreferentialView preferentialView;

  @Override
  public final void onClick(View view) {
    CLCSPreferentialView preferentialView = this.preferentialView;
    if (preferentialView.selectedFlag) {
      preferentialView.memberOptions.setVisibility(View.GONE);
      preferentialView.selectedFlag = false;
    } else {
      preferentialView.memberOptions.setVisibility(View.VISIBLE);
      preferentialView.selectedFlag = true;
    }
  }

  public PreferentialToggleListener(CLCSPreferentialView preferentialView) {
    this.preferentialView = preferentialView;
  }
}
