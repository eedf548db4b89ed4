/*
 * On the end of a closing animation, dismisses a NewPeopleRedPacketDialog, first running its close
 * callback when the flag is set. Nothing happens if the activity is missing or finishing or the
 * fragment is detached, since dismissing then would act on a dead UI.
 */
package app.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import org.jetbrains.annotations.Nullable;

public final class DismissAfterAnimationListener extends AnimatorListenerAdapter {
    public final NewPeopleRedPacketDialog fragment;
    public final boolean runCallbackFlag;

    public DismissAfterAnimationListener(NewPeopleRedPacketDialog newPeopleRedPacketDialog, boolean runCallback) {
        this.fragment = newPeopleRedPacketDialog;
        this.runCallbackFlag = runCallback;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        if (this.fragment.getActivity() != null) {
            Activity activity = this.fragment.getActivity();
            if (activity == null || !activity.isFinishing()) {
                if (!this.fragment.isDetached()) {
                    // The callback runs before the dismiss, while the fragment is still attached.
                    if (this.runCallbackFlag) {
                        kotlin.jvm.functions.Function0<kotlin.Unit> onCloseCallback = this.fragment.getOnCloseCallback();
                        if (onCloseCallback != null) {
                            onCloseCallback.invoke();
                        }
                    }
                    this.fragment.dismissAllowingStateLoss();
                }
            }
        }
    }
}
