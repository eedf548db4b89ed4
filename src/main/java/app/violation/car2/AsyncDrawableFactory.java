package app.violation.car2;

import android.content.res.Resources;

import app.network.image.AutoPlayControllerBuilder;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every controller this factory builds is an AutoPlayControllerBuilder.
 */
public final class AsyncDrawableFactory extends e.h.g.b.a.g {
    @Override
    @NotNull
    public e.h.g.b.a.d a(@Nullable Resources resources, @Nullable e.h.g.c.a imageSpec, @Nullable e.h.j.j.a imageRequest,
            @Nullable Executor executor, @Nullable e.h.j.d.x<e.h.b.a.c, e.h.j.k.c> memoryCache,
            @Nullable e.h.d.d.d<e.h.j.j.a> dataSourceSupplier) {
        // All six arguments are passed through unchanged and may be null.
        return new AutoPlayControllerBuilder(resources, imageSpec, imageRequest, executor, memoryCache, dataSourceSupplier);
    }
}
