/*
 * Component whose PlatformApi comes from ServiceLocator the first time platformService is read.
 */
package app.violation.flow;

import app.core.BaseComponent;

public final class BalanceViewModel extends BaseComponent {
    public final kotlin.Lazy platformService = kotlin.LazyKt.lazy(BalanceViewModel$platformService$2.INSTANCE);
}
