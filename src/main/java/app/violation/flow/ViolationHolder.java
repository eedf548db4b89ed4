/*
 * Component that creates a CarSeriesApi through ServiceLocator when it is constructed.
 */
package app.violation.flow;

import app.core.BaseComponent;
import app.converter.ServiceLocator;
import app.rentaria.api.CarSeriesApi;

public final class ViolationHolder extends BaseComponent {
    public final CarSeriesApi violationService = ServiceLocator.create(CarSeriesApi.class);
}
