/*
 * Lazily caches the courier client's isTestEvn result on first access.
 */
package app.coupon;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class CourierEnv {
    @NotNull
    public static final Lazy testEnv = LazyKt.lazy(TestEnvSupplier.instance);
}
