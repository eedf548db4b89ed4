/*
 * Zero-argument function returning ServiceLocator.create for HostConfig. ViolationViewModel wraps
 * its INSTANCE in kotlin lazy, so creation waits until the value is first requested.
 */
package app.setting.ui.request;

import app.converter.ServiceLocator;
import app.rentaria.api.HostConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HostConfigFactory extends Lambda implements Function0 {
    public static final HostConfigFactory INSTANCE = new HostConfigFactory();

    public HostConfigFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.create(HostConfig.class);
    }
}
