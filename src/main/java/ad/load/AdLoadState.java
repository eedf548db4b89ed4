/*
 * Closed set of ad load states, made of three stateless subclasses. Each subclass exposes a shared
 * INSTANCE for identity or type checks.
 */
package ad.load;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdLoadState {

    /**
     * The marker argument is ignored, and every subclass passes null.
     */
    public AdLoadState(DefaultConstructorMarker marker) {
    }

    public static final class Loading extends AdLoadState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Success extends AdLoadState {
        public static final Success INSTANCE = new Success();

        public Success() {
            super(null);
        }
    }

    public static final class Failure extends AdLoadState {
        public static final Failure INSTANCE = new Failure();

        public Failure() {
            super(null);
        }
    }
}
