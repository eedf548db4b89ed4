/*
 * Extracts a file extension from a URL or path by dropping the fragment and query first. It
 * returns an empty string when no extension is found, including for null.
 */
package app.web.intercept;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 文件帮助类
 * <p>
 */
public final class FileExtensionUtil {

    public static final String[] EXTENSIONS = {"js", "css", "png", "jpg", "gif", "jpeg", "svg", "bmp", "webp", "ttf", "otf", "woff", "eot"};

    /**
     * 获取某文件路径下的后缀名
     *
     * @param path 文件路径
     * @return 文件后缀名
     */
    public static @NotNull
    final String getFileExtension(@Nullable String path) {

        String str = path;
        if (str == null) {
            str = "";
        }

        if (str.length() > 0) {

            // The fragment is cut before the query, and the query before the last slash, so
            // "a.png?next=/b" still yields png. A '#' or '?' at position 0 stays in place.
            int index = str.lastIndexOf('#');
            if (index > 0) {
                str = str.substring(0, index);
            }

            index = str.lastIndexOf('?');
            if (index > 0) {
                str = str.substring(0, index);
            }

            index = str.lastIndexOf('/');
            if (index >= 0) {
                str = str.substring(index + 1);
            }

            if (str.length() > 0) {

                index = str.lastIndexOf('.');
                if (index >= 0) {

                    String extension = str.substring(index + 1);
                    // "p.jpg_webp" gives webp, and "p." gives an empty string.
                    return extension.endsWith("_webp") ? "webp" : extension;
                }
            }
        }

        return "";
    }

}
