/*
 * Static helpers for the ad views. One reads an image's pixel size from a marker in its URL. The
 * other decides whether a context can still take UI work before a network callback touches views.
 */
package app.operation.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtils {

    /**
     * Matches the first run of digits, underscore, digits and a dot, such as 750_1334. in a name
     * like banner_750_1334.png.
     */
    public static final Pattern sizePattern = Pattern.compile("(\\d+_\\d+\\.)");

    /**
     * 从图片地址中解析宽高
     * @param url 图片地址
     * @return 宽高
     */
    public static ImageSize parseImageSize(String url) {

        ImageSize imageSize = new ImageSize();
        if (TextUtils.isEmpty(url)) {
            return imageSize;
        }

        Matcher matcher = sizePattern.matcher(url);
        if (matcher.find()) {
            String group = matcher.group();
            // For 750_1334. the parts are 750 and 1334., so the second part still holds the
            // trailing dot.
            String[] split = group.split("_");
            try {
                imageSize.width = Integer.valueOf(split[0]);
                // Float parsing accepts the trailing dot, so 1334. becomes 1334. A number too long
                // for an int throws, and the exception leaves the size at 0.
                imageSize.height = Float.valueOf(split[1]).intValue();
            } catch (Exception ignored) {
            }
        }

        return imageSize;
    }

    /**
     * 上下文是否存活
     *
     * @param context 上下文
     * @return 是否存活
     */
    public static boolean isContextAlive(Context context) {

        if (context == null) {
            return false;
        }

        // A context is checked only on the main thread and when it is not the Application. Off the
        // main thread or for the Application it counts as alive. An Activity is alive until
        // destroyed, and other wrappers are unwrapped recursively.
        if (com.bumptech.glide.util.Util.isOnMainThread() && !(context instanceof Application)) {
            if (!(context instanceof FragmentActivity) && !(context instanceof Activity)) {
                if (context instanceof ContextWrapper) {
                    return isContextAlive(((ContextWrapper) context).getBaseContext());
                }
            } else if (((Activity) context).isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
