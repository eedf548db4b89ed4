/*
 * Acts as a Kotlin read-only property delegate that finds a child view by id under a fixed parent
 * view on first read.
 */
package courier.viewfinder;

import android.view.View;

import androidx.annotation.IdRes;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ParentViewDelegate<V, T extends View> implements ReadOnlyProperty<V, T> {

    public final View parent;
    public final int id;

    public T view;

    public ParentViewDelegate(@NotNull View parent, @IdRes int id) {
        this.parent = parent;
        this.id = id;
    }

    @Override
    public T getValue(V thisRef, @NotNull KProperty<?> property) {
        // A null lookup result is not cached, so later reads retry; a found view is reused for the
        // delegate's lifetime.
        if (view == null) {
            view = parent.findViewById(id);
        }
        return view;
    }

}
