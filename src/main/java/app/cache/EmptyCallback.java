package app.cache;

import t1.a0;
import t1.f;

/**
 * Used in place of a null callback so that results can be delivered without null checks.
 */
public class EmptyCallback<T> implements f<T> {

    @Override
    public void a(t1.d<T> call, Throwable t) {

    }

    @Override
    public void b(t1.d<T> call, a0<T> response) {

    }
}
