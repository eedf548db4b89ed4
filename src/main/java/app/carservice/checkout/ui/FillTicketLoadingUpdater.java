/*
 * Animator listener that cycles a CLCSFillTicketLoadingView's text. On each frame it compares the
 * animated float against the view's offsetY and, when the value is low enough, advances textIndex
 * and shows that entry of texts.
 */
package app.carservice.checkout.ui;

import android.animation.ValueAnimator;

import com.dratetia.module.carservice.widget.CLCSFillTicketLoadingView;

public final class FillTicketLoadingUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CLCSFillTicketLoadingView loadingView;

    public FillTicketLoadingUpdater(CLCSFillTicketLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CLCSFillTicketLoadingView clcsFillTicketLoadingView = loadingView;
        Object object = valueAnimator.getAnimatedValue();
        float currentValue = (float) object;
        // Switch to the next loading text once the animated value reaches the offset.
        if (clcsFillTicketLoadingView.offsetY + 2.0F >= currentValue) {
            // The index wraps before the pre-increment: from 0 it shows 1, from 1 it shows 2, and
            // from 2 it resets to 0 and shows 1 again.
            if (clcsFillTicketLoadingView.textIndex >= 2) {
                clcsFillTicketLoadingView.textIndex = 0;
            }
            int resIndex = ++clcsFillTicketLoadingView.textIndex;
            clcsFillTicketLoadingView.textView.setText(clcsFillTicketLoadingView.texts.get(resIndex));
        }

    }
}
