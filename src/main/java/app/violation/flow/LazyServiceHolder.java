/*
 * Component holding a lazily created PlatformApi; the static getService creates it on the first
 * call and returns the same one after that.
 */
package app.violation.flow;

import app.core.BaseComponent;
import app.rentaria.api.PlatformApi;

public final class LazyServiceHolder extends BaseComponent {
    public final kotlin.Lazy lazyService = kotlin.LazyKt.lazy(LazyServiceHolder$lazyService$2.INSTANCE);

    public static final PlatformApi getService(LazyServiceHolder holder) {
        return (PlatformApi) holder.lazyService.getValue();
    }
}
