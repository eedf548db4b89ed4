package common.base.res.util;

import android.content.Context;

/**
 * Looks resources up by type and name at run time (0 when there is none).
 */
public class CryptoUtils {

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
