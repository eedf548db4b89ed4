/*
 * Component that hands out an OrderApi taken from ServiceLocator; the lookup happens on the first
 * getRepo call, and later calls reuse that instance.
 */
package app.pay.viewmodel;

import app.pay.api2.OrderApi;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.BaseComponent;
import app.converter.ServiceLocator;
import kotlin.LazyKt;

public final class CheckoutViewModel extends BaseComponent {
    /**
     * Raw Lazy in Kotlin's default synchronized mode, so the provider runs once and its result is
     * kept even under concurrent first access.
     */
    public final Lazy repo = LazyKt.lazy(CheckoutRepoProvider.instance);

    public final OrderApi getRepo() {
        // The cast is needed because the Lazy field is untyped.
        return (OrderApi) CheckoutViewModel.this.repo.getValue();
    }

    /**
     * Zero-argument function object, hence arity 0 for Function0, whose invoke does the lookup;
     * one shared instance serves every view model.
     */
    public static final class CheckoutRepoProvider extends Lambda implements Function0 {
        public static final CheckoutRepoProvider instance = new CheckoutRepoProvider();

        public CheckoutRepoProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (OrderApi) ServiceLocator.getService(OrderApi.class);
        }
    }
}
