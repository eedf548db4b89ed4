/*
 * Repository whose API service is created lazily, on first access, by ApiServiceFactory.
 */
package app.pay.viewmodel;

import kotlin.Lazy;

import app.pay.api2.ChezhuService;
import kotlin.LazyKt;

public final class ApiRepository extends BaseRepository {
    public final Lazy<ChezhuService> service = LazyKt.lazy(ApiServiceFactory.INSTANCE);
}
