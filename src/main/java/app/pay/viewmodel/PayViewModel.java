/*
 * Holds two dependencies that are created lazily: a CityService from ServiceLocator and a
 * CacheStore built from the Application. The static getCache lets CityCacheLoader and
 * CityListCallback read and write the same store through this model, and each model instance has
 * its own store.
 */
package app.pay.viewmodel;

import android.app.Application;

import app.pay.api2.CityService;
import app.common2.CacheStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.converter.ServiceLocator;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class PayViewModel extends BaseRepository {

    /**
     * The lookup is deferred until the first getValue, and the default lazy mode runs the provider
     * only once.
     */
    public final Lazy<CityService> repo = LazyKt.lazy(PayRepoProvider.instance);
    /**
     * Assigned in the constructor because its factory needs the Application.
     */
    public final Lazy<CacheStore> cache;

    public static final CacheStore getCache(PayViewModel viewModel) {
        return (CacheStore) viewModel.cache.getValue();
    }

    public static final class PayRepoProvider extends Lambda implements Function0 {
        public static final PayRepoProvider instance = new PayRepoProvider();

        public PayRepoProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (CityService) ServiceLocator.getService(CityService.class);
        }
    }

    public PayViewModel(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Only captures the Application; the CacheStore itself is built on the first getCache
        // call.
        cache = LazyKt.lazy(new CacheFactory(application));
    }

    /**
     * Factory that carries the Application so the lazy can create the store later.
     */
    public static final class CacheFactory extends Lambda implements Function0 {
        public final Application application;

        public CacheFactory(Application application) {
            super(0);
            this.application = application;
        }

        @Override
        public Object invoke() {
            return new CacheStore(this.application);
        }
    }
}
