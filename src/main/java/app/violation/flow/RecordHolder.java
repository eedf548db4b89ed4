/*
 * Component that creates a WelfareApi through ServiceLocator when it is constructed.
 */
package app.violation.flow;

import app.core.BaseComponent;
import app.converter.ServiceLocator;
import app.rentaria.api.WelfareApi;

public final class RecordHolder extends BaseComponent {
    public final WelfareApi recordService = ServiceLocator.create(WelfareApi.class);
}
