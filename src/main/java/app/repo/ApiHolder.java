package app.repo;

import app.util.CoroutineUtils;

import kotlin.Lazy;

public final class ApiHolder {

    /**
     * The ViolationMiscApi is obtained through ApiHolderFactory when the Lazy value is read.
     */
    public final Lazy api = CoroutineUtils.lazy(
            ApiHolderFactory.INSTANCE);
}
