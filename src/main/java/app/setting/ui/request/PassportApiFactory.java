/*
 * Zero-argument function returning ServiceLocator.create for PassportApi. ServiceHolder wraps its
 * INSTANCE in kotlin lazy, so creation waits until the value is first requested.
 */
package app.setting.ui.request;

import app.converter.ServiceLocator;
import app.rentaria.api.PassportApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PassportApiFactory extends Lambda implements Function0 {
    public static final PassportApiFactory INSTANCE = new PassportApiFactory();

    public PassportApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.create(PassportApi.class);
    }
}
