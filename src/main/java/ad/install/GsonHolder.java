/*
 * Holds one Gson shared process-wide. It is created by GsonInitializer the first time getGson
 * reads the lazy delegate and reused after that.
 */
package ad.install;

import com.google.gson.Gson;

import kotlin.Lazy;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class GsonHolder {
    public static final GsonHolder INSTANCE = new GsonHolder();
    @NotNull
    public static final Lazy gson$delegate = LazyKt.lazy(GsonInitializer.INSTANCE);
    public static int packageRecordLimit = 2;

    @NotNull
    public final Gson getGson() {
        Lazy delegate = gson$delegate;
        return (Gson) delegate.getValue();
    }
}
