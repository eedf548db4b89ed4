/*
 * Acts as a Kotlin read-only property delegate for a fragment's view, tied to the view lifecycle.
 * An observer on the view lifecycle owner records whether a view currently exists and drops the
 * cached view when it is destroyed. getValue throws outside that window and otherwise looks up the
 * view lazily and caches it.
 */
package courier.viewfinder;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class FragmentViewDelegate<V, T extends View> implements ReadOnlyProperty<V, T> {

    public final Fragment fragment;
    public final int id;

    public LifecycleOwner owner;
    public T view;

    public FragmentViewDelegate(@NotNull Fragment fragment, @IdRes int id) {
        this.fragment = fragment;
        this.id = id;
        // observeForever is not bound to any lifecycle, so this observer stays registered for as
        // long as the fragment's LiveData lives.
        fragment.getViewLifecycleOwnerLiveData().observeForever(viewLifecycleOwner -> {
            if (viewLifecycleOwner == null) {
                // the fragment's view is gone, drop the cached one
                view = null;
            }
            owner = viewLifecycleOwner;
        });
    }

    @Override
    public T getValue(V thisRef, @NotNull KProperty<?> property) {
        // owner is null until the view lifecycle starts and again after it ends, which covers
        // reads before onCreateView and after onDestroyView.
        if (owner == null) {
            throw new IllegalStateException("value is only accessible between onCreateView and onDestroyView");
        }
        if (view == null) {
            // requireView throws if the fragment has no view at this moment.
            view = fragment.requireView().findViewById(id);
        }
        return view;
    }

}
