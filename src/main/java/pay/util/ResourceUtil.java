package pay.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Finds the wallet screens' resources by type and name in the app's own package, as the wallet
 * code names its layouts, ids, strings and drawables. An unknown name gives 0 (no resource).
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getIdRes(Context context, String name) {
        return getResourceId(context, "id", name);
    }

    public static int getIdByName(Context context, String name) {
        return getIdRes(context, name);
    }

    public static int getId(Context context, String name) {
        return getIdRes(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, "layout", name);
    }

    public static int getLayoutByName(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, "style", name);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, "string", name);
    }

    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    public static String getStringByName(Context context, String name) {
        return getString(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, "drawable", name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return ContextCompat.getDrawable(context, getDrawableId(context, name));
    }

    public static Drawable getDrawableByName(Context context, String name) {
        return getDrawable(context, name);
    }

    public static int getColor(Context context, String name) {
        return ContextCompat.getColor(context, getResourceId(context, "color", name));
    }

    public static float getDimension(Context context, String name) {
        return context.getResources().getDimension(getResourceId(context, "dimen", name));
    }
}
