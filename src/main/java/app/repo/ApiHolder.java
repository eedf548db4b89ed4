/*
 * Holds a ViolationMiscApi that ApiHolderFactory creates lazily on first access.
 */
package app.repo;

import kotlin.LazyKt;

import kotlin.Lazy;

public final class ApiHolder {

    public final Lazy api = LazyKt.lazy(
            ApiHolderFactory.INSTANCE);
}
