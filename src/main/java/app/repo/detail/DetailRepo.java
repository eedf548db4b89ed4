/*
 * Repository whose ChezhuApi comes lazily from DetailApiFactory on first use.
 */
package app.repo.detail;

import app.repo.BaseRepo;
import kotlin.LazyKt;

import kotlin.Lazy;

public final class DetailRepo extends BaseRepo {
    public final Lazy api = LazyKt.lazy(
            DetailApiFactory.INSTANCE);
}
