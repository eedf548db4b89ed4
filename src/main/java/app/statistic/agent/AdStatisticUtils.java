/*
 * Static entry point that forwards reports and key lookups to one AdStatisticInterface, created on
 * first use.
 */
package app.statistic.agent;

import cn.branonex.adstatistic.model.AdEventType;

import java.util.Objects;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdStatisticUtils {
    public static final AdStatisticUtils INSTANCE;
    /**
     * Kotlin's lazy with the default mode synchronizes the first getValue, so concurrent first
     * callers get the same AdStatisticImpl.
     */
    public static final Lazy adStatisticInterface;

    public final void report(@NotNull AdEventType pType, @Nullable String pAdId) {
        Intrinsics.checkParameterIsNotNull(pType, "type");
        AdStatisticInterface statistic = this.getInterface();
        if (statistic != null) {
            statistic.report(pType, pAdId);
        }

    }

    @NotNull
    public final String getKeyValue(@NotNull String pKey) {
        Intrinsics.checkParameterIsNotNull(pKey, "key");
        AdStatisticInterface statistic = this.getInterface();
        // A null interface and a null value both yield an empty string.
        String value = statistic != null ? statistic.getConfigValue(pKey) : null;
        return value != null ? value : "";
    }

    /**
     * The first call runs AdStatisticInterfaceFactory to create the AdStatisticImpl, and later
     * calls return that same object.
     */
    public final AdStatisticInterface getInterface() {
        Lazy lazy = adStatisticInterface;
        return (AdStatisticInterface) lazy.getValue();
    }

    static {
        INSTANCE = new AdStatisticUtils();
        adStatisticInterface = LazyKt.lazy(AdStatisticInterfaceFactory.INSTANCE);
    }
}
