/*
 * Zero-argument Kotlin function object whose invoke returns a ChezhuApi from
 * ServiceLocator.create; DetailRepo passes its shared INSTANCE to lazy, so the API is built on
 * first use.
 */
package app.repo.detail;

import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DetailApiFactory extends Lambda implements Function0 {

    public static final DetailApiFactory INSTANCE = new DetailApiFactory();

    public DetailApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (ChezhuApi) ServiceLocator.create(ChezhuApi.class);
    }
}
