package ad.install;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide holder for one shared Gson, created on first use rather than at class load.
 */
public final class GsonHolder {
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GsonHolder.class), "gson", "getGson()Lcom/google/gson/Gson;"))};
    public static final GsonHolder INSTANCE = new GsonHolder();
    @NotNull
    public static final Lazy gson$delegate = LazyKt.lazy(GsonInitializer.INSTANCE);
    public static int mode = 2;

    @NotNull
    public final Gson getGson() {
        Lazy delegate = gson$delegate;
        // Reads the lazily built Gson, so the first call on any thread creates it and later calls
        // share that one instance.
        KProperty property = $$delegatedProperties[0];
        return (Gson) delegate.getValue();
    }
}
