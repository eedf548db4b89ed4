package app.livedata;

import androidx.lifecycle.Observer;

import o1.p;
import o1.x.b.l;
import o1.x.c.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChangeObserver<T> implements Observer<T> {

    public final l<T, p> onChange;

    public ChangeObserver(@NotNull l<? super T, p> onChange) {
        Intrinsics.f(onChange, "onChange");
        this.onChange = (l<T, p>) onChange;
    }

    /**
     * Null values are dropped, so onChange only ever receives non-null values and a reset to null
     * triggers nothing.
     */
    @Override
    public void onChanged(@Nullable T value) {
        if (value != null) {
            this.onChange.invoke(value);
        }
    }
}
