/*
 * Holds three API services, each created from ServiceLocator on the first call to its getter and
 * reused after that. Kotlin's lazy uses synchronized mode by default, so concurrent first calls on
 * one container still create a single instance of each service.
 */
package app.violation.flow;

import app.rentaria.api.PayApi;
import app.rentaria.api.WalletApi;
import app.rentaria.api.WelfareCwzApi;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceContainer {
    public final Lazy<WalletApi> mainServiceHolder = LazyKt.lazy(ServiceContainer$mainServiceHolder$2.INSTANCE);
    public final Lazy<WelfareCwzApi> adServiceHolder = LazyKt.lazy(ServiceContainer$adServiceHolder$2.INSTANCE);
    public final Lazy<PayApi> messageServiceHolder = LazyKt.lazy(ServiceContainer$messageServiceHolder$2.INSTANCE);

    /**
     * The cast must match the WalletApi returned by ServiceContainer$mainServiceHolder$2.invoke.
     */
    public final WalletApi getMainService() {
        return (WalletApi) mainServiceHolder.getValue();
    }

    public final WelfareCwzApi getAdService() {
        return adServiceHolder.getValue();
    }

    public final PayApi getMessageService() {
        return messageServiceHolder.getValue();
    }
}
