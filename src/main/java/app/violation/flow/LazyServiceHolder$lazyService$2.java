/*
 * Shared Function0 used as the lazy initializer in LazyServiceHolder; it asks ServiceLocator for a
 * PlatformApi, and the Lazy keeps the first result.
 */
package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.PlatformApi;

public final class LazyServiceHolder$lazyService$2 extends kotlin.jvm.internal.Lambda<PlatformApi> implements kotlin.jvm.functions.Function0<PlatformApi> {
    public static final LazyServiceHolder$lazyService$2 INSTANCE = new LazyServiceHolder$lazyService$2();

    @Override
    public PlatformApi invoke() {
        return (PlatformApi) ServiceLocator.create(PlatformApi.class);
    }

    public LazyServiceHolder$lazyService$2() {
        super(0);
    }
}
