/*
 * Component whose ChezhuApi is built once by ApiViewModelFactory when api is first read.
 */
package app.repo;

import app.core.BaseComponent;
import kotlin.LazyKt;

import kotlin.Lazy;

public final class ApiViewModel extends BaseComponent {

    public final Lazy api = LazyKt.lazy(
            ApiViewModelFactory.INSTANCE);
}
