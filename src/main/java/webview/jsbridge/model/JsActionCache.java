/*
 * Wraps one action's map from model name to MethodModel. JsBridge mutates the map in place, so
 * equality and hash follow its current contents.
 */
package webview.jsbridge.model;

import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsActionCache {
    @NotNull
    public final HashMap<String, MethodModel> map;

    @Override
    @NotNull
    public String toString() {
        return "JSActionCacheModel(map=" + this.map + ")";
    }

    /**
     * The hash changes whenever hosts register or unregister, so an instance kept in a hashed
     * collection while its map changes cannot be found again.
     */
    @Override
    public int hashCode() {
        HashMap<String, MethodModel> map = this.map;
        return map != null ? map.hashCode() : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Two distinct caches are equal when their maps hold equal entries.
        if (this != other) {
            if (other instanceof JsActionCache) {
                JsActionCache cache = (JsActionCache)other;
                if (Objects.equals(this.map, cache.map)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public JsActionCache(@NotNull HashMap<String, MethodModel> map){
        super();
        this.map = map;
    }
}
