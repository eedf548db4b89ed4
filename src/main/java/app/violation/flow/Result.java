/*
 * State values for a loading flow. Empty and Loading each have a shared INSTANCE and carry no
 * data, while Failure carries an optional message.
 */
package app.violation.flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Result {
    /**
     * The marker argument is ignored; every subclass shown calls this constructor with null.
     */
    public Result(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    public Result() {}

    /**
     * INSTANCE is shared, but the public constructor still allows other instances, so an
     * instanceof test is safer than comparing with ==.
     */
    public static final class Empty extends Result {
        @NotNull
        public static final Empty INSTANCE;

        static {
            Empty instance = new Empty();
            INSTANCE = instance;
        }

        public Empty() {
            super(null);
        }
    }

    public static final class Loading extends Result {
        @NotNull
        public static final Loading INSTANCE;

        static {
            Loading instance = new Loading();
            INSTANCE = instance;
        }

        public Loading() {
            super(null);
        }
    }

    public static final class Failure extends Result {
        @Nullable
        public final String message;

        public Failure(@Nullable String message, @Nullable Throwable throwable) {
            super(null);
            this.message = message;
        }
    }
}
