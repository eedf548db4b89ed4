/*
 * Zero-argument Kotlin function object whose invoke builds a new ShareManagerImpl; the lazy
 * instance in ShareManager calls it to create the shared manager.
 */
package api.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceInitializer extends Lambda implements Function0 {
    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    public InstanceInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ShareManagerImpl();
    }
}
