package app.violation.flow;

import app.core.BaseComponent;

/**
 * The PlatformApi is reached through platformService.getValue() and cast to PlatformApi.
 */
public final class BalanceViewModel extends BaseComponent {
    public final o1.e_2 platformService = e.y.d.b.R0(BalanceViewModel$platformService$2.INSTANCE);
}
