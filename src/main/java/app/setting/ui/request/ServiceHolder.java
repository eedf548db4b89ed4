package app.setting.ui.request;

import common.util.CoroutineUtils;
import kotlin.Lazy;

/**
 * Holds API services that are built on first getValue, not when the holder is created.
 */
public final class ServiceHolder {
    public final Lazy passportService = CoroutineUtils.lazy(PassportApiFactory.INSTANCE);
    public final Lazy userService = CoroutineUtils.lazy(UserApiFactory.INSTANCE);
    public final Lazy platformService = CoroutineUtils.lazy(PlatformApiFactory.INSTANCE);
}
