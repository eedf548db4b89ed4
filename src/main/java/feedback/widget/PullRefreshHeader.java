/*
 * Pull-to-refresh header for a PtrFrameLayout that turns an arrow image as the user pulls, spins
 * it while refreshing and fades it out when refreshing ends. The ptr frame drives it through the
 * PtrUIHandler methods. Position changes set the rotation, and refresh begin starts a repeating
 * spin from the current angle. Refresh complete fades the arrow, then stops the spin and resets
 * alpha and rotation.
 */
package feedback.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.dratetia.rentaria.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullRefreshHeader extends FrameLayout implements PtrUIHandler {

    public View headerView;
    public ImageView arrowView;
    public ObjectAnimator rotateAnimator;

    public PullRefreshHeader(@NonNull Context context) {
        super(context);
        headerView = LayoutInflater.from(context).inflate(R.layout.clfb_widget_pull_refresh_headview, this);
        arrowView = headerView.findViewById(R.id.fb_pull_refresh_header_arrow);

        // Only the one-second duration, linear pacing and endless repeat set here matter, because
        // onUIRefreshBegin replaces the values before each start.
        rotateAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{1.0f}).setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                  PtrIndicator ptrIndicator) {
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        // Rotation follows the pull: the current position over getOffsetToRefresh times 360, so a position of 60
        // with an offset of 120 gives 180 degrees.
        float rotation = 1.0f * ptrIndicator.getCurrentPosY() / mOffsetToRefresh;

        float finalRotation = rotation * 360 * 1.0f;
        ViewCompat.setRotation(arrowView, finalRotation);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        float r = ViewCompat.getRotation(arrowView);
        // Spins almost a full turn each second from the current angle, e.g. from 180 to 539
        // degrees, so the arrow does not jump when refreshing begins.
        rotateAnimator.setFloatValues(r, r + 359);
        rotateAnimator.start();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ObjectAnimator fadeOut =
                ObjectAnimator.ofFloat(arrowView, "alpha", 1.0f, 0.0f).setDuration(600);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only after the 600 ms fade, so the arrow keeps spinning while it fades.
                // Resetting alpha to 1 and rotation to 0 leaves it ready for the next pull.
                rotateAnimator.cancel();
                ViewCompat.setAlpha(arrowView, 1.0f);
                ViewCompat.setRotation(arrowView, 0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        fadeOut.start();
    }
}
