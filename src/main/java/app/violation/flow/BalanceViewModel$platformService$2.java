/*
 * Shared Function0 that BalanceViewModel's lazy property calls once to get its PlatformApi from
 * ServiceLocator; the Lazy keeps that result.
 */
package app.violation.flow;

import app.converter.ServiceLocator;
import app.rentaria.api.PlatformApi;

public final class BalanceViewModel$platformService$2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final BalanceViewModel$platformService$2 INSTANCE = new BalanceViewModel$platformService$2();

    @Override
    public Object invoke() {
        return (PlatformApi) ServiceLocator.create(PlatformApi.class);
    }

    public BalanceViewModel$platformService$2() {
        super(0);
    }
}
