package app.carservice.violation.pay;

import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.core.BaseComponent;

public final class CarServiceViewModel extends BaseComponent {

    /**
     * Each component instance gets its API service from the service locator once, when it is
     * created.
     */
    public final ChezhuApi service = ServiceLocator.create(ChezhuApi.class);
}
