/*
 * Three Lazy API services. Each is built by its factory on the first getValue and cached for later
 * calls.
 */
package app.setting.ui.request;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class ServiceHolder {
    public final Lazy passportService = LazyKt.lazy(PassportApiFactory.INSTANCE);
    public final Lazy userService = LazyKt.lazy(UserApiFactory.INSTANCE);
    public final Lazy platformService = LazyKt.lazy(PlatformApiFactory.INSTANCE);
}
