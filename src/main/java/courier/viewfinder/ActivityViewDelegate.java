/*
 * Acts as a Kotlin read-only property delegate that finds a view by id in an activity on first
 * read and then reuses it.
 */
package courier.viewfinder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ActivityViewDelegate<V, T extends View> implements ReadOnlyProperty<V, T> {

    public final Activity activity;
    public final int id;

    public T view;

    public ActivityViewDelegate(@NotNull Activity activity, @IdRes int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public T getValue(V thisRef, @NotNull KProperty<?> property) {
        // Only a non-null result is kept. Reads before the content view exists keep retrying, and
        // once found, the same view is returned even if the layout is later replaced.
        if (view == null) {
            view = activity.findViewById(id);
        }
        return view;
    }

}
