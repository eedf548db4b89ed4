package app.braribex.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the sign-in tip's triangle by the animated pixel offset, so the tip bobs while it is shown.
 */
public final class TriangleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View triangle;

    public TriangleUpdateListener(View triangle) {
        this.triangle = triangle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        triangle.setTranslationY(-((Integer) animation.getAnimatedValue()).floatValue());
    }
}
