package app.setting.ui.request;

import common.util.CoroutineUtils;
import kotlin.Lazy;

/**
 * Services built on first getValue, not when the holder is created.
 */
public final class ServiceHolder2 {
    public final Lazy userService = CoroutineUtils.lazy(UserApiFactory2.INSTANCE);
    public final Lazy fileUploadService = CoroutineUtils.lazy(FileUploadApiFactory.INSTANCE);
}
