/*
 * Zero-argument Kotlin function object whose invoke gets a ViolationMiscApi from
 * ServiceLocator.create; ApiHolder passes its shared INSTANCE to lazy, so creation waits until
 * first use.
 */
package app.repo;

import app.carservice.util.ViolationMiscApi;
import app.converter.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiHolderFactory extends Lambda implements Function0 {

    public static final ApiHolderFactory INSTANCE = new ApiHolderFactory();

    public ApiHolderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (ViolationMiscApi) ServiceLocator.create(ViolationMiscApi.class);
    }
}
