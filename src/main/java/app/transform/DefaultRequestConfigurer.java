package app.transform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import e.f.a.h;

import java.util.ArrayList;
import java.util.List;

public class DefaultRequestConfigurer implements RequestConfigurer {

    public final void applyOptions(Context context, LoadOptions options, e.f.a.d<String> requestBuilder) {
        // A placeholder drawable wins. The resource id is used only when no drawable is set and
        // the id is positive.
        if (options.placeholder != null) {
            requestBuilder.o = options.placeholder;
        } else if (options.placeholderRes > 0) {
            requestBuilder.k = options.placeholderRes;
        }

        // A null cacheMode leaves the builder's cache setting unchanged.
        if (options.cacheMode != null) {
            switch (options.cacheMode) {
                case ALL:
                    requestBuilder.u = e.f.a.p.i.b.ALL;
                    break;
                case NONE:
                    requestBuilder.u = e.f.a.p.i.b.NONE;
                    break;
                case SOURCE:
                    requestBuilder.u = e.f.a.p.i.b.SOURCE;
                    break;
                case RESULT:
                    requestBuilder.u = e.f.a.p.i.b.RESULT;
                    break;
            }
        }
        if (!options.diskCache) {
            requestBuilder.a(e.f.a.t.h.e_2.b);
        }

        // Fitting is added first so it comes before any shaping in the array. Circle crop wins
        // over a positive radius.
        List<e.f.a.p.g<Bitmap>> transformations = new ArrayList<>();
        if (options.fitCenter) {
            transformations.add(new e.f.a.p.k.d.e_2(context));
        }
        if (options.circleCrop) {
            transformations.add(new CropCircleTransform(context));
        }else if (options.radius > 0) {
            transformations.add(new RoundedCornersTransform(context, options.radius, 0, options.cornerType));
        }

        // Each transformation is wrapped with the shared pool, and all of them are then applied as
        // one array.
        if (!transformations.isEmpty()) {
            e.f.a.p.k.h.f[] bitmapTransformations = new e.f.a.p.k.h.f[transformations.size()];
            for (int i = 0; i < bitmapTransformations.length; i++) {
                bitmapTransformations[i] = new e.f.a.p.k.h.f(h.d(context).c_3, transformations.get(i));
            }
            requestBuilder.o(bitmapTransformations);
        }

        if (options.target != null) {
            requestBuilder.f(options.target);
        }
    }

    /**
     * A null context is invalid. Destroyed activities are rejected only when e.f.a.v.h.f() holds,
     * and wrappers are unwrapped recursively to their base context. Any other context counts as
     * valid.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (e.f.a.v.h.f() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                if (((FragmentActivity) context).isDestroyed()) {
                    return false;
                }
            } else if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return false;
                }
            } else if (context instanceof ContextWrapper) {
                return isValidContext(((ContextWrapper) context).getBaseContext());
            }
        }
        return true;
    }

    /**
     * Needs a live context and a non-null model. An empty model string still passes.
     */
    public final boolean canLoad(Context context, LoadOptions options) {
        return isValidContext(context) && options.model != null;
    }
}
