/*
 * Stateless observer whose onChanged ignores every value. It is shared through the single
 * INSTANCE.
 */
package app.violation.guardian;

import androidx.lifecycle.Observer;

public final class EmptyObserver<T> implements Observer {
    public static final EmptyObserver INSTANCE = new EmptyObserver<>();

    @Override
    public void onChanged(Object o) {
    }
}
