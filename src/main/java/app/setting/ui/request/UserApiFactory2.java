/*
 * Zero-argument function returning ServiceLocator.create for UserApi. ServiceHolder2's userService
 * wraps its INSTANCE in kotlin lazy, deferring the call to first access.
 */
package app.setting.ui.request;

import app.converter.ServiceLocator;
import app.rentaria.api.UserApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserApiFactory2 extends Lambda implements Function0 {
    public static final UserApiFactory2 INSTANCE = new UserApiFactory2();

    public UserApiFactory2() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.create(UserApi.class);
    }
}
