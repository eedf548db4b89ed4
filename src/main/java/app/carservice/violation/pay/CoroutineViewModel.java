package app.carservice.violation.pay;

import org.jetbrains.annotations.NotNull;

import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.core.BaseComponent;

/**
 * Holds the scope passed in and a ChezhuApi that is looked up once, at construction.
 */
public final class CoroutineViewModel extends BaseComponent {
    public final a1.a.b0 scope;
    public final ChezhuApi ticketService;

    public CoroutineViewModel(@NotNull a1.a.b0 coroutine) {
        super();
        this.scope = coroutine;
        this.ticketService = ServiceLocator.getService(ChezhuApi.class);
    }
}
