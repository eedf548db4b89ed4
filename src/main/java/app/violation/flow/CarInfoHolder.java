/*
 * Component that creates a ChaweizhangApi through ServiceLocator when it is constructed.
 */
package app.violation.flow;

import app.core.BaseComponent;
import app.converter.ServiceLocator;
import app.rentaria.api.ChaweizhangApi;

public final class CarInfoHolder extends BaseComponent {
    public final ChaweizhangApi carService = ServiceLocator.create(ChaweizhangApi.class);
}
