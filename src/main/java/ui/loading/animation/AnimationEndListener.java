/*
 * Restarts the content loading view's drawable whenever its animation ends, so the animation
 * loops. On API 24 and later it starts again at once; on older versions the restart runnable is
 * posted to the view and runs on a later pass of its message queue, after this callback returns.
 */
package ui.loading.animation;

import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.dratetia.libraries.clui.tips.CLContentLoadingView;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndListener extends Animatable2Compat.AnimationCallback {
    public final CLContentLoadingView loadingView;

    public AnimationEndListener(CLContentLoadingView view) {
        this.loadingView = view;
    }

    @Override
    public void onAnimationEnd(@Nullable Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 24) {
            loadingView.drawable.start();
        } else {
            loadingView.post(loadingView.getStartRunnable());
        }
    }
}
