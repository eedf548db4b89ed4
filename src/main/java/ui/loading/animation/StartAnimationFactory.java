/*
 * Kotlin zero-argument function that builds a new StartAnimationRunnable for its loading view on
 * each invoke; running that starts the view's drawable.
 */
package ui.loading.animation;

import com.dratetia.libraries.clui.tips.CLContentLoadingView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartAnimationFactory extends Lambda<Runnable> implements Function0<Runnable> {
    public final CLContentLoadingView loadingView;

    public StartAnimationFactory(CLContentLoadingView clContentLoadingView) {
        super(0);
        this.loadingView = clContentLoadingView;
    }

    @Override
    public final Runnable invoke() {
        return new StartAnimationRunnable(this);
    }
}
