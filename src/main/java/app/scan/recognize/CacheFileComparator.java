package app.scan.recognize;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first.
 */
public final class CacheFileComparator implements Comparator<File> {
    public static final CacheFileComparator INSTANCE = new CacheFileComparator();

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
