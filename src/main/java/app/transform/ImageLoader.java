/*
 * Static entry points that run every load through one shared DefaultRequestConfigurer, held by a
 * nested holder class. Each method passes the context and options to canLoad before building a
 * Glide request for the model. Two methods hand the request to applyOptions; downloadOnly instead
 * fetches the file itself and blocks until it arrives.
 */
package app.transform;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

public class ImageLoader {

    public static class Holder {
        /**
         * The constructor never reads params, so null is accepted.
         */
        public static final ImageLoader INSTANCE = new ImageLoader(null);
    }

    public RequestConfigurer transformer;

    public ImageLoader(Params params) {
        transformer = new DefaultRequestConfigurer();
    }

    public static void loadInto(Context context, LoadOptions options) {
        // The cast needs transformer to still hold a DefaultRequestConfigurer; any other
        // RequestConfigurer there throws ClassCastException.
        DefaultRequestConfigurer transformer = (DefaultRequestConfigurer) Holder.INSTANCE.transformer;
        if (transformer.canLoad(context, options)) {
            transformer.applyOptions(context, options, Glide.with(context).load(options.model));
        }
    }

    public static void loadIntoActivity(FragmentActivity context, LoadOptions options) {
        DefaultRequestConfigurer transformer = (DefaultRequestConfigurer) Holder.INSTANCE.transformer;
        if (transformer.canLoad(context, options)) {
            // Casting to Activity selects Glide's Activity overload, which ties the request to
            // that activity's lifecycle.
            transformer.applyOptions(context, options,
                    Glide.with((android.app.Activity) context).load(options.model));
        }
    }

    /**
     * Returns the downloaded file, or null when canLoad fails, when called on the main thread, or
     * when the download throws.
     */
    public static File downloadOnly(Context context, LoadOptions options) {
        DefaultRequestConfigurer transformer = (DefaultRequestConfigurer) Holder.INSTANCE.transformer;
        if (transformer.canLoad(context, options)) {
            // Blocking download must not run on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    // Integer.MIN_VALUE is Glide's original-size marker, and get() blocks until
                    // the file is ready.
                    return (File) ((FutureTarget) Glide.with(context).load(options.model)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)).get();
                } catch (Exception e) {
                    // Interruption or a failed download is printed and falls through to the null
                    // return.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
