/*
 * Extends Fresco's PipelineDraweeController so that every initialization attaches a listener that
 * starts any Animatable delivered with the final image, making animated images play as soon as
 * they are set. The constructor hands all of its arguments to the superclass unchanged. initialize
 * forwards the supplier, id, cache key and caller context, passes null in place of its last two
 * arguments, and then registers the listener.
 */
package app.network.image;

import android.content.res.Resources;
import android.graphics.drawable.Animatable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.ImmutableList;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.Nullable;

/**
 * Pipeline controller that starts animated images once the final image is set.
 */
public final class AutoPlayControllerBuilder extends PipelineDraweeController {

    public AutoPlayControllerBuilder(@Nullable Resources resources,
                              @Nullable DeferredReleaser chainDraweeConfig,
                              @Nullable DrawableFactory imageRequests,
                              @Nullable Executor defaultExecutor,
                              @Nullable MemoryCache<CacheKey, CloseableImage> imageCache,
                              @Nullable ImmutableList<DrawableFactory> dataSourceSupplier) {
        super(resources, chainDraweeConfig, imageRequests, defaultExecutor, imageCache, dataSourceSupplier);
    }

    @Override
    public void initialize(
            @Nullable Supplier<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier,
            @Nullable String id,
            @Nullable CacheKey firstImageCacheKey,
            @Nullable Object callerContext,
            @Nullable ImmutableList<DrawableFactory> lowResImageRequestSupplier,
            @Nullable ImageOriginListener controllerListener) {
        // The last two parameters are not forwarded, so anything the caller passes there has no
        // effect.
        super.initialize(dataSourceSupplier, id, firstImageCacheKey, callerContext, null, null);
        addControllerListener(startAnimationListener);
    }

    /**
     * A single listener object is shared by all controllers; it keeps no fields, so sharing it
     * carries no per-controller state.
     */
    public static final StartAnimationListener startAnimationListener = new StartAnimationListener();

    private static final class StartAnimationListener extends BaseControllerListener<Object> {

        @Override
        public void onFinalImageSet(@Nullable String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
            // Still images arrive with a null animatable, so only animated ones are started.
            if (animatable != null) {
                animatable.start();
            }
        }
    }
}
