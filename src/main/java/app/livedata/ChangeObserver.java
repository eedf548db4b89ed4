/*
 * LiveData observer that passes each non-null value it receives to a Kotlin function and drops
 * null values without calling it.
 */
package app.livedata;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChangeObserver<T> implements Observer<T> {

    public final Function1<T, Unit> onChange;

    public ChangeObserver(@NotNull Function1<? super T, Unit> onChange) {
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        // The cast narrows the contravariant function type for storage; the function is only ever
        // called with T values.
        this.onChange = (Function1<T, Unit>) onChange;
    }

    @Override
    public void onChanged(@Nullable T value) {
        // Null emissions are skipped, so the function never receives null.
        if (value != null) {
            this.onChange.invoke(value);
        }
    }
}
