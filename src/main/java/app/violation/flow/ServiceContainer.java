package app.violation.flow;

import app.rentaria.api.PayApi;

public final class ServiceContainer {
    public final o1.e_2 mainServiceHolder = e.y.d.b.R0(ServiceContainer$mainServiceHolder$2.INSTANCE);
    public final o1.e_2 adServiceHolder = e.y.d.b.R0(ServiceContainer$adServiceHolder$2.INSTANCE);
    public final o1.e_2 messageServiceHolder = e.y.d.b.R0(ServiceContainer$messageServiceHolder$2.INSTANCE);

    /**
     * The cast must match the PayApi returned by ServiceContainer$mainServiceHolder$2.invoke.
     */
    public static final PayApi getMainService(ServiceContainer container) {
        return (PayApi) container.mainServiceHolder.getValue();
    }
}
