/*
 * Zero-argument function returning ServiceLocator.create for PlatformApi. ServiceHolder wraps its
 * INSTANCE in kotlin lazy, so creation waits until the value is first requested.
 */
package app.setting.ui.request;

import app.converter.ServiceLocator;
import app.rentaria.api.PlatformApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlatformApiFactory extends Lambda implements Function0 {
    public static final PlatformApiFactory INSTANCE = new PlatformApiFactory();

    public PlatformApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.create(PlatformApi.class);
    }
}
