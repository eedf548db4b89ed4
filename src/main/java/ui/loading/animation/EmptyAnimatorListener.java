/*
 * Animator listener whose four callbacks all do nothing, usable wherever a listener must be
 * supplied but no reaction to animation events is wanted.
 */
package ui.loading.animation;

import android.animation.Animator;

import org.jetbrains.annotations.Nullable;

public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    public EmptyAnimatorListener() {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }
}
