/*
 * Zero-argument Kotlin function object whose invoke returns a ChezhuApi from
 * ServiceLocator.create; ApiViewModel passes its shared INSTANCE to lazy, which defers creation to
 * first use.
 */
package app.repo;

import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiViewModelFactory extends Lambda implements Function0 {

    public static final ApiViewModelFactory INSTANCE = new ApiViewModelFactory();

    public ApiViewModelFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (ChezhuApi) ServiceLocator.create(ChezhuApi.class);
    }
}
