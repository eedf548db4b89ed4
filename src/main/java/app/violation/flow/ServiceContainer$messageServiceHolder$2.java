package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.WelfareCwzApi;

/**
 * Holds no state, so one shared INSTANCE serves every ServiceContainer.
 */
public final class ServiceContainer$messageServiceHolder$2 extends o1.x.c.k implements o1.x.b.a {
    public static final ServiceContainer$messageServiceHolder$2 INSTANCE = new ServiceContainer$messageServiceHolder$2();

    @Override
    public Object invoke() {
        return (WelfareCwzApi) ServiceLocator.create(WelfareCwzApi.class);
    }

    public ServiceContainer$messageServiceHolder$2() {
        super(0);
    }
}
