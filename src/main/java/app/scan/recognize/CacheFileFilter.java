package app.scan.recognize;

import java.io.File;
import java.io.FileFilter;

/**
 * The plate pictures the recogniser leaves in the cache directory.
 */
public final class CacheFileFilter implements FileFilter {
    public static final CacheFileFilter INSTANCE = new CacheFileFilter();

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".jpg");
    }
}
