/*
 * Per-frame listener for a TimeAnimator that turns total elapsed time into the offsets and angles
 * a page loading view draws, then invalidates the view. Each part bobs on its own period and
 * starts after its own delay, so the parts move out of step.
 */
package ui.loading.animation;

import android.animation.TimeAnimator;

import com.dratetia.libraries.clui.tips.CLPageLoadingView;

public final class PageLoadingUpdater implements TimeAnimator.TimeListener {
    public final CLPageLoadingView view;

    public PageLoadingUpdater(CLPageLoadingView clPageLoadingView) {
        this.view = clPageLoadingView;
    }

    @Override
    public final void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {

        float currPlayTime = (float) totalTime;
        // Scrolls left by one view width per animationDuration, divided by scale; e.g. duration
        // 1000, width 400, scale 2 and t 1250 give -(0.25 × 400) / 2 = -50.
        this.view.backgroundX = (-(currPlayTime % view.animationDuration / view.animationDuration * view.getWidth()) / view.scale);

        this.view.carOffsetY = (currPlayTime % view.baseSize) / view.baseSize * view.groundOffset;
        // Folds the ramp into a dip: with groundOffset 20 and baseSize 600, t 150 gives 5 → -5 and
        // t 450 gives 15 → 15 - 20 = -5, so the offset goes from 0 down to -10 and back each
        // period.
        if (this.view.carOffsetY < view.groundOffset / 2f) {
            this.view.carOffsetY = -this.view.carOffsetY;
        } else {
            this.view.carOffsetY = this.view.carOffsetY - view.groundOffset;
        }

        // Sine sway over the same baseSize period with amplitude aspectRatio.
        this.view.carAngle = (float) (Math.sin(((totalTime % (double) view.baseSize) / view.baseSize) * 2 * Math.PI) * view.aspectRatio);

        float currBodyPlayTime = currPlayTime - view.carSpacing;
        // Before carSpacing has elapsed the body stays at 0; afterwards it dips the same way with
        // period bodySize and depth armStartY / 2.
        if (currBodyPlayTime > 0) {
            this.view.bodyOffsetY = (currBodyPlayTime % view.bodySize) / view.bodySize * view.armStartY;
            if (this.view.bodyOffsetY < view.armStartY / 2f) {
                this.view.bodyOffsetY = -this.view.bodyOffsetY;
            } else {
                this.view.bodyOffsetY = this.view.bodyOffsetY - view.armStartY;
            }
        } else {
            this.view.bodyOffsetY = (0);
        }


        float currArmPlayTime = currPlayTime - view.groundSpacing;
        if (currArmPlayTime > 0) {
            this.view.armOffsetY = (currArmPlayTime % view.ballSize) / view.ballSize * view.ballStartY;
            if (this.view.armOffsetY < view.ballStartY / 2f) {
                this.view.armOffsetY = (-this.view.armOffsetY);
            } else {
                this.view.armOffsetY = (this.view.armOffsetY - view.ballStartY);
            }
            // The arm tilt is the negated sine of its own phase times armPadding, and stays 0
            // until groundSpacing has elapsed.
            this.view.armAngle = (float) -(Math.sin(((currArmPlayTime % (double) view.ballSize) / view.ballSize) * 2 * Math.PI) * view.armPadding);
        } else {
            this.view.armOffsetY = 0;
            this.view.armAngle = 0;
        }

        float currBallPlayTime = currPlayTime - view.endSpacing;
        if (currBallPlayTime > 0) {
            this.view.ballOffsetY = ((currBallPlayTime % view.carSize) / view.carSize * view.ballMargin);
            if (this.view.ballOffsetY < view.ballMargin / 2f) {
                this.view.ballOffsetY = -this.view.ballOffsetY;
            } else {
                this.view.ballOffsetY = this.view.ballOffsetY - view.ballMargin;
            }
        } else {
            this.view.ballOffsetY = 0;
        }


        // Forces a redraw so the fields set above are drawn.
        view.invalidate();
    }
}
