/*
 * Shared Function0 that ServiceContainer's mainServiceHolder calls to get a WalletApi from
 * ServiceLocator; the Lazy keeps the first result.
 */
package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.WalletApi;

public final class ServiceContainer$mainServiceHolder$2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceContainer$mainServiceHolder$2 INSTANCE = new ServiceContainer$mainServiceHolder$2();

    @Override
    public Object invoke() {
        return (WalletApi) ServiceLocator.create(WalletApi.class);
    }

    public ServiceContainer$mainServiceHolder$2() {
        super(0);
    }
}
