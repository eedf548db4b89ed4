package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.PayApi;

/**
 * Holds no state, so one shared INSTANCE serves every ServiceContainer.
 */
public final class ServiceContainer$mainServiceHolder$2 extends o1.x.c.k implements o1.x.b.a {
    public static final ServiceContainer$mainServiceHolder$2 INSTANCE = new ServiceContainer$mainServiceHolder$2();

    @Override
    public Object invoke() {
        return (PayApi) ServiceLocator.create(PayApi.class);
    }

    public ServiceContainer$mainServiceHolder$2() {
        super(0);
    }
}
