/*
 * Zero-argument Kotlin function that returns a new CustomProgressFragment on each invoke; the
 * single shared INSTANCE works because it holds no state.
 */
package carservice.pay.listeners;

import app.carservice.checkout.ui.CustomProgressFragment;

public final class TrackerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    public TrackerFactory() {
        super(0);
    }

    /**
     * Creates the progress fragment.
     */
    @Override
    public Object invoke() {
        return new CustomProgressFragment();
    }
}
