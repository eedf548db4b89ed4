/*
 * Lazy initializer that fetches the ChezhuService instance from ServiceLocator when invoked.
 */
package app.pay.viewmodel;

import app.pay.api2.ChezhuService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.converter.ServiceLocator;

// Supplies the API instance behind ApiRepository's lazy service.
public final class ApiServiceFactory extends Lambda implements Function0 {
    /**
     * Shared instance passed to LazyKt.lazy, which by default runs it once and caches the service
     * it returns.
     */
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (ChezhuService) ServiceLocator.get(ChezhuService.class);
    }
}
