package app.statistic.agent;

import cn.branonex.adstatistic.model.AdEventType;

import java.util.Objects;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Entry point for reporting. The implementation is created lazily through
 * AdStatisticInterfaceFactory, and calls are dropped while getInterface returns null.
 */
public final class AdStatisticUtils {
    public static final KProperty[] $$delegatedProperties;
    public static final AdStatisticUtils INSTANCE;
    public static final Lazy adStatisticInterface;

    public final void report(@NotNull AdEventType pType, @Nullable String pAdId) {
        Intrinsics.checkParameterIsNotNull(pType, "type");
        AdStatisticInterface statistic = this.getInterface();
        if (statistic != null) {
            statistic.report(pType, pAdId);
        }

    }

    /**
     * Returns an empty string when there is no implementation or no value for the key.
     */
    @NotNull
    public final String getKeyValue(@NotNull String pKey) {
        Intrinsics.checkParameterIsNotNull(pKey, "key");
        AdStatisticInterface statistic = this.getInterface();
        String value = statistic != null ? statistic.getConfigValue(pKey) : null;
        return value != null ? value : "";
    }

    public final AdStatisticInterface getInterface() {
        Lazy lazy = adStatisticInterface;
        // The property entry is only fetched. The value always comes from the lazy holder.
        KProperty property = $$delegatedProperties[0];
        return (AdStatisticInterface) lazy.getValue();
    }

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdStatisticUtils.class), "adStatisticUtils",
                "getAdStatisticUtils()Lcn/branonex/adstatistic/feature/AdStatisticInterface;");
        
        properties[0] = property;
        $$delegatedProperties = properties;
        INSTANCE = new AdStatisticUtils();
        adStatisticInterface = LazyKt.lazy(AdStatisticInterfaceFactory.INSTANCE);
    }
}
