/*
 * Copies the settings in a LoadOptions onto a Glide string request: placeholder, disk cache
 * strategy, bitmap transformations, and last the target view. Callers check canLoad first; it
 * passes only for a usable context and a non-null model. The request runs only when a target view
 * is given.
 */
package app.transform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperTransformation;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DefaultRequestConfigurer implements RequestConfigurer {

    /**
     * Steps run in a fixed order: later settings override earlier ones, and into() must come last
     * because it starts the load.
     */
    public final void applyOptions(Context context, LoadOptions options, DrawableTypeRequest<String> requestBuilder) {
        // A drawable placeholder wins over a resource id, and a placeholderRes of zero or less
        // means no placeholder at all.
        if (options.placeholder != null) {
            requestBuilder.placeholder(options.placeholder);
        } else if (options.placeholderRes > 0) {
            requestBuilder.placeholder(options.placeholderRes);
        }

        // A null cacheMode leaves the request on Glide's default disk cache strategy.
        if (options.cacheMode != null) {
            switch (options.cacheMode) {
                case ALL:
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    break;
                case NONE:
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case SOURCE:
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    break;
                case RESULT:
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    break;
            }
        }
        // Because this runs after the cacheMode mapping, diskCache false forces NONE even when
        // cacheMode is ALL.
        if (!options.diskCache) {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // FitCenter is added first so shaping sees the fitted bitmap; circleCrop takes precedence
        // over radius, and the rounded transform always gets margin 0.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (options.fitCenter) {
            transformations.add(new FitCenter(context));
        }
        if (options.circleCrop) {
            transformations.add(new CropCircleTransform(context));
        }else if (options.radius > 0) {
            transformations.add(new RoundedCornersTransform(context, options.radius, 0, options.cornerType));
        }

        if (!transformations.isEmpty()) {
            // Each bitmap transformation is wrapped so Glide can apply it to its gif-or-bitmap
            // resources, all sharing the application's bitmap pool; the array keeps the list
            // order.
            GifBitmapWrapperTransformation[] bitmapTransformations = new GifBitmapWrapperTransformation[transformations.size()];
            for (int i = 0; i < bitmapTransformations.length; i++) {
                bitmapTransformations[i] = new GifBitmapWrapperTransformation(Glide.get(context).getBitmapPool(), transformations.get(i));
            }
            requestBuilder.transform(bitmapTransformations);
        }

        if (options.target != null) {
            // into() begins the load into the view; without a target the builder is configured but
            // never started here.
            requestBuilder.into(options.target);
        }
    }

    /**
     * A null context is invalid. Destroyed activities are rejected only when Util.isOnMainThread() holds,
     * and wrappers are unwrapped recursively to their base context. Any other context counts as
     * valid.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (Util.isOnMainThread() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                if (((FragmentActivity) context).isDestroyed()) {
                    return false;
                }
            } else if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return false;
                }
            } else if (context instanceof ContextWrapper) {
                // Activity is itself a ContextWrapper, so the activity checks must come first;
                // only other wrappers recurse, for example to an activity inside them.
                return isValidContext(((ContextWrapper) context).getBaseContext());
            }
        }
        return true;
    }

    /**
     * options must not be null, since model is read from it directly.
     */
    public final boolean canLoad(Context context, LoadOptions options) {
        return isValidContext(context) && options.model != null;
    }
}
