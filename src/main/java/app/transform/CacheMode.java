/*
 * Lists four cache choices; each passes memory and disk flags to an empty constructor.
 */
package app.transform;

public enum CacheMode {
    ALL(true, true),
    /** 完全不开启缓存 */
    NONE(false, false),
    /** 仅开启原始图缓存 */
    SOURCE(true, false),
    /** 仅开启缓存后的结果图 */
    RESULT(false, true);

    CacheMode(boolean memory, boolean disk) {
    }
}
