/*
 * Lazy user and file upload services, each created on first access and then cached.
 */
package app.setting.ui.request;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class ServiceHolder2 {
    public final Lazy userService = LazyKt.lazy(UserApiFactory2.INSTANCE);
    public final Lazy fileUploadService = LazyKt.lazy(FileUploadApiFactory.INSTANCE);
}
