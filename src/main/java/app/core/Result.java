/*
 * Holds either a success value or a failure marker in one untyped field: success stores the value
 * directly, and failure wraps the throwable in a nested Failure object. isSuccess, getException
 * and getOrNull all decide the state with an instanceof Failure test, so a Failure passed to
 * success would read as failed. Failures compare and hash by their exception, so two failures with
 * equal exceptions are equal.
 */
package app.core;

import kotlin.PublishedApi;
import kotlin.jvm.JvmField;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description - 成功或者失败结果
 */
public final class Result<T> {


    /**
     * Either the success payload, which may be null, or a Failure instance; null counts as
     * success.
     */
    @Nullable
    public final Object value;

    @PublishedApi
    public Result(@Nullable Object value) {
        this.value = value;
    }

    public final boolean isSuccess() {
        // Null is never an instance of Failure, so success(null) reports true here.
        return !(value instanceof Result.Failure);
    }


    @Nullable
    public final Throwable getException() {
        Object currentValue = this.value;
        // The field is read once into a local before the type test and the cast.
        return currentValue instanceof Result.Failure ? ((Result.Failure) currentValue).exception : null;
    }

    public static <T> Result<T> success(@Nullable T value) {
        return new Result<>(value);
    }

    public static <T> Result<T> failure(@NotNull Throwable exception) {
        return new Result<>(new Failure(exception));
    }

    /**
     * The value on success, otherwise null.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public final T getOrNull() {
        // A failure also returns null, so from this call alone a failed result looks the same as a
        // successful null value.
        return isSuccess() ? (T) value : null;
    }

    public static final class Failure {

        @JvmField
        @NotNull
        public final Throwable exception;

        public Failure(@NotNull Throwable exception) {
            super();
            // A null exception throws here, before the field is assigned.
            Intrinsics.checkNotNullParameter(exception, "exception");

            this.exception = exception;
        }

        @Override
        @NotNull
        public String toString() {
            return "Failure(" + this.exception + ")";
        }

        @Override
        public int hashCode() {
            // The hash follows the exception so that it agrees with equals.
            return this.exception.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // The same instance is equal; otherwise only another Failure whose exception matches
            // by areEqual, which also tolerates null.
            if (this != other) {
                if (other instanceof Result.Failure) {
                    Result.Failure failure = (Result.Failure) other;
                    if (Intrinsics.areEqual(this.exception, failure.exception)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
    }
}
