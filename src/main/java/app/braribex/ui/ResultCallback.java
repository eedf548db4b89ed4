package app.braribex.ui;

import org.jetbrains.annotations.NotNull;

/**
 * T is chosen per call, so implementations see result as an unconstrained type.
 */
public interface ResultCallback {

    /**
     * Delivers a result together with a {@link BrariBexState}.
     */
    <T> void onResult(T result, @NotNull BrariBexState state);
}
