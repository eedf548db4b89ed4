/*
 * Lowercases the argument and a fixed tag, then reports whether the tag's first occurrence is at
 * index 0; a null argument throws.
 */
package app.tellano;

public class StringUtils {

    /**
     * 忽略大小写判断字符串是否以固定前缀开头。
     *
     * @param src : 要检查的字符串。
     * @return : 以该前缀开头时返回 true。
     */
    public static boolean startsWith(String src) {
        String tag = "";
        String lowerSrc = src.toLowerCase();
        String lowerTag = tag.toLowerCase();
        int matchIndex = lowerSrc.indexOf(lowerTag);
        return matchIndex == 0;
    }

}
