/*
 * On the end of a closing animation, dismisses a ViolationCouponDialog, first opening the withdraw
 * screen when the flag is set. Nothing happens if the activity is missing or finishing or the
 * fragment is detached, since starting a screen or dismissing then would act on a dead UI.
 */
package app.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import org.jetbrains.annotations.Nullable;

public final class WithdrawAnimationEndListener extends AnimatorListenerAdapter {
    public final ViolationCouponDialog fragment;
    public final boolean navigateToWithdraw;

    public WithdrawAnimationEndListener(ViolationCouponDialog violationCouponDialog, boolean navigateToWithdraw) {
        this.fragment = violationCouponDialog;
        this.navigateToWithdraw = navigateToWithdraw;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        if (this.fragment.getActivity() != null) {
            Activity activity = this.fragment.getActivity();
            if (activity == null || !activity.isFinishing()) {
                if (!this.fragment.isDetached()) {
                    if (this.navigateToWithdraw) {
                        // Started before the dismiss, while requireActivity can still return the
                        // host.
                        FragmentActivity requireActivity = this.fragment.requireActivity();
                        WithDrawActivity.start(requireActivity);
                    }
                    this.fragment.dismissAllowingStateLoss();
                }
            }
        }
    }
}
