/*
 * Base for payment page states modelled as nested subclasses, two of which expose shared
 * instances. Only the error state stores data, its message. The message and loading states accept
 * text but do not keep it.
 */
package app.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 付款页结果
 */
public abstract class PayResult {

    /**
     * The marker overload behaves the same as the no-argument constructor.
     */
    public PayResult(DefaultConstructorMarker marker){}

    public PayResult(){}

    /**
     * 空闲结果
     */
    public static final class Idle extends PayResult{
        /**
         * Shared instance; the public constructor still allows other instances, so test by type
         * rather than identity.
         */
        public final static Idle EMPTY=new Idle();
        public Idle() {
            super();
        }
    }

    /**
     * 取消结果
     */
    public static final class Cancelled extends PayResult{
        public final static Cancelled CANCELLED=new Cancelled();




        public Cancelled() {
            super();
        }
    }

    /**
     * 失败结果
     */
    public static final class Error extends PayResult{

        public final @NotNull String message;


        public Error(@NotNull Throwable exception, @NotNull String message) {
            super();
            // Both arguments are checked; a null in either throws before message is assigned.
            Intrinsics.checkNotNullParameter(exception, "exception");
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }
    }

    /**
     * 状态结果
     */
    public static final class Message extends PayResult{
        public Message() {
            this("");
        }

        public Message(@NotNull String message) {
            super();
            Intrinsics.checkNotNullParameter(message, "message");
        }

        /**
         * Bit 0 of mask selects the default, e.g. mask 1 ignores message and passes "", while mask
         * 0 passes message through.
         */
        public Message(String message, int mask) {
            this((mask & 1) != 0 ? "" : message);
        }
    }

    /**
     * 加载中
     */
    public static final class Loading extends PayResult{
        public Loading() {
            super();
        }

        public Loading(String message) {
            super();
        }
    }
}
