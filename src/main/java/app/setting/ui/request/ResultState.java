/*
 * Value object for a request outcome: a status, an optional message and an optional throwable. The
 * marker constructor argument is ignored, and callers here pass null.
 */
package app.setting.ui.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResultState {
    @Nullable
    public String message;
    @NotNull
    public Status status;

    @Nullable
    public Throwable error;

    public enum Status {
        LOADING,
        SUCCESS,
        FAILED
    }

    public ResultState(Status status, String message, Throwable error, DefaultConstructorMarker marker) {
        this.status = status;
        this.message = message;
        this.error = error;
    }
}
