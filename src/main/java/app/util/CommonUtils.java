package app.util;

import android.content.Context;
import android.view.View;

import app.support.base.update.AppUtils;

/**
 * The null/empty checks and view inflation of app.support.base.update.AppUtils, under the name the
 * car-service share dialogs use.
 */
public final class CommonUtils {

    public static boolean isNull(Object v) {
        return AppUtils.isNull(v);
    }

    public static boolean isNotNull(Object v) {
        return AppUtils.isNotNull(v);
    }

    public static boolean isNotEmpty(Object v) {
        return AppUtils.isNotEmpty(v);
    }

    public static View inflateView(Context context, int resource) {
        return AppUtils.inflateView(context, resource);
    }

    public static View inflate(Context context, int resource) {
        return AppUtils.inflateView(context, resource);
    }
}
