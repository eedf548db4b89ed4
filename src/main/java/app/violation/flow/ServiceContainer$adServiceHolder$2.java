/*
 * Shared Function0 that ServiceContainer's adServiceHolder calls to get a WelfareCwzApi from
 * ServiceLocator; the Lazy keeps the first result.
 */
package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.WelfareCwzApi;

public final class ServiceContainer$adServiceHolder$2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceContainer$adServiceHolder$2 INSTANCE = new ServiceContainer$adServiceHolder$2();

    @Override
    public Object invoke() {
        return (WelfareCwzApi) ServiceLocator.create(WelfareCwzApi.class);
    }

    public ServiceContainer$adServiceHolder$2() {
        super(0);
    }
}
