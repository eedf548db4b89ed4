/*
 * Starts the drawable of the loading view held by the factory that built this runnable.
 */
package ui.loading.animation;

public final class StartAnimationRunnable implements Runnable {
    public final StartAnimationFactory factory;

    public StartAnimationRunnable(StartAnimationFactory startAnimationFactory) {
        this.factory = startAnimationFactory;
    }

    @Override
    public final void run() {
        factory.loadingView.drawable.start();
    }
}
