/*
 * Fresco controller factory whose controller creation always returns an AutoPlayControllerBuilder,
 * so every Drawee controller made through this factory has that type. The six arguments the
 * pipeline supplies are passed through unchanged and in the same order.
 */
package app.violation.car2;

import android.content.res.Resources;

import app.network.image.AutoPlayControllerBuilder;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AsyncDrawableFactory extends com.facebook.drawee.backends.pipeline.PipelineDraweeControllerFactory {
    @Override
    @NotNull
    public com.facebook.drawee.backends.pipeline.PipelineDraweeController internalCreateController(@Nullable Resources resources, @Nullable com.facebook.drawee.components.DeferredReleaser imageSpec, @Nullable com.facebook.imagepipeline.drawable.DrawableFactory imageRequest,
            @Nullable Executor executor, @Nullable com.facebook.imagepipeline.cache.MemoryCache<com.facebook.cache.common.CacheKey, com.facebook.imagepipeline.image.CloseableImage> memoryCache,
            @Nullable com.facebook.common.internal.ImmutableList<com.facebook.imagepipeline.drawable.DrawableFactory> dataSourceSupplier) {
        // The argument order must match the AutoPlayControllerBuilder constructor; the nullable
        // values are passed on without checks.
        return new AutoPlayControllerBuilder(resources, imageSpec, imageRequest, executor, memoryCache, dataSourceSupplier);
    }
}
