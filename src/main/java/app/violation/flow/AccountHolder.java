/*
 * Component that creates a PlatformApi and a PassportApi through ServiceLocator as soon as it is
 * constructed.
 */
package app.violation.flow;

import app.core.BaseComponent;
import app.converter.ServiceLocator;
import app.rentaria.api.PassportApi;
import app.rentaria.api.PlatformApi;

public final class AccountHolder extends BaseComponent {
    public final PlatformApi accountService = ServiceLocator.create(PlatformApi.class);
    public final PassportApi locationService = ServiceLocator.create(PassportApi.class);
}
