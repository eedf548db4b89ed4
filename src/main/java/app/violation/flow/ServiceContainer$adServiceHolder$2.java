package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.WalletApi;

/**
 * Holds no state, so one shared INSTANCE serves every ServiceContainer.
 */
public final class ServiceContainer$adServiceHolder$2 extends o1.x.c.k implements o1.x.b.a {
    public static final ServiceContainer$adServiceHolder$2 INSTANCE = new ServiceContainer$adServiceHolder$2();

    @Override
    public Object invoke() {
        return (WalletApi) ServiceLocator.create(WalletApi.class);
    }

    public ServiceContainer$adServiceHolder$2() {
        super(0);
    }
}
