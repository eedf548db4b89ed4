/*
 * Shared Function0 that ServiceContainer's messageServiceHolder calls to get a PayApi from
 * ServiceLocator; the Lazy keeps the first result.
 */
package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.PayApi;

public final class ServiceContainer$messageServiceHolder$2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceContainer$messageServiceHolder$2 INSTANCE = new ServiceContainer$messageServiceHolder$2();

    @Override
    public Object invoke() {
        return (PayApi) ServiceLocator.create(PayApi.class);
    }

    public ServiceContainer$messageServiceHolder$2() {
        super(0);
    }
}
