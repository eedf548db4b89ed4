/*
 * Zero-argument function returning ServiceLocator.create for UserApi. ServiceHolder's userService
 * wraps its INSTANCE in kotlin lazy, deferring the call to first access.
 */
package app.setting.ui.request;

import app.converter.ServiceLocator;
import app.rentaria.api.UserApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserApiFactory extends Lambda implements Function0 {
    public static final UserApiFactory INSTANCE = new UserApiFactory();

    public UserApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.create(UserApi.class);
    }
}
