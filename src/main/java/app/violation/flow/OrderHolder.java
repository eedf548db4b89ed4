/*
 * Component that creates a ViolationQueryApi and a PlatformApi through ServiceLocator as soon as
 * it is constructed.
 */
package app.violation.flow;

import app.core.BaseComponent;
import app.converter.ServiceLocator;
import app.rentaria.api.PlatformApi;
import app.rentaria.api.ViolationQueryApi;

public final class OrderHolder extends BaseComponent {
    public final ViolationQueryApi orderService = ServiceLocator.create(ViolationQueryApi.class);
    public final PlatformApi accountService = ServiceLocator.create(PlatformApi.class);
}
