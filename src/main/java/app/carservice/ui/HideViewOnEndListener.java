/*
 * Animator listener that hides its view with View.GONE when the animation ends, so the view also
 * stops taking layout space.
 */
package app.carservice.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideViewOnEndListener extends AnimatorListenerAdapter {

    public final View view;

    public HideViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.GONE);
    }

}
