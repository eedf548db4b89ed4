/*
 * Holder with final fields pairing a success flag and an optional payload with the request's
 * ResultState, compared and hashed by value.
 */
package app.violation.car2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.setting.ui.request.ResultState;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseResult<T> {
    public final boolean success;

    @Nullable
    public final T data;

    @NotNull
    public final ResultState networkState;

    /**
     * networkState must be non-null and is checked here; data may be null.
     */
    public ResponseResult(boolean success, @Nullable T data, @NotNull ResultState networkState) {
        Intrinsics.checkNotNullParameter(networkState, "networkState");
        this.success = success;
        this.data = data;
        this.networkState = networkState;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Two results are equal when flag, data and state all match; areEqual treats two null data
        // values as equal and null against non-null as unequal.
        return this == o
                || (o instanceof ResponseResult
                && this.success == ((ResponseResult) o).success
                && Intrinsics.areEqual(this.data, ((ResponseResult) o).data)
                && Intrinsics.areEqual(this.networkState, ((ResponseResult) o).networkState));
    }

    @Override
    public int hashCode() {
        // The hash is ((flag ? 1 : 0) * 31 + dataHash) * 31 + stateHash; a success with null data
        // gives (31 + 0) * 31 = 961, plus the state's hash.
        int result = this.success ? 1 : 0;

        result *= 31;

        Object data = this.data;

        result = (result + (data != null ? data.hashCode() : 0)) * 31;

        ResultState networkState = this.networkState;

        return result + (networkState != null ? networkState.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Produces text like ResponseResult(success=true, data=..., networkState=...), using each
        // value's own string form.
        return AppUtils.newBuilderFromString("ResponseResult(success=")
                .append(this.success)
                .append(", data=")
                .append(this.data)
                .append(", networkState=")
                .append(this.networkState)
                .append(")")
                .toString();
    }
}
