/*
 * Static holder for the splash image file that SplashImageSaver last set.
 */
package ad.util;

import java.io.File;

public final class CacheHolder {
    public static final CacheHolder INSTANCE;

    public static File splashFile;

    static {
        CacheHolder holder = new CacheHolder();
        INSTANCE = holder;
    }
}
