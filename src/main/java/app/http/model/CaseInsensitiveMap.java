/*
 * Keeps entries under the spelling of the key that was last put, while get, containsKey and remove
 * ignore case. It does this by pairing the inherited linked map (original key to value) with
 * keyMap (lowercase key, using locale, to the original key). put writes to both maps and drops any
 * older spelling, and lookups translate through keyMap first. Keys must be Strings: put casts
 * them, and the lookup methods return null or false for any other type.
 */
package app.http.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CaseInsensitiveMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Maps each lowercased key to the exact spelling stored in the inherited map, so both maps
     * must be changed together.
     */
    public final Map keyMap;

    public final Locale locale;

    @Override
    public Object put(Object key, Object value) {
        String keyString = (String)key;
        // keyMap.put returns the earlier spelling for the same lowercase form. For example,
        // put("Content-Type", a) followed by put("content-type", b) finds oldKey "Content-Type",
        // removes it, stores b under "content-type" and returns a.
        String oldKey = (String) keyMap.put(keyString.toLowerCase(locale), keyString);
        if (oldKey != null && !oldKey.equals(keyString)) {
            Object previous = super.remove(oldKey);
            super.put(keyString, value);
            return previous;
        }
        return super.put(keyString, value);
    }

    @Override
    public void putAll(Map map) {
        if (map.isEmpty()) {
            return;
        }

        Map.Entry entry;
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            // Null and empty keys are skipped, because put would call toLowerCase on them.
            if (TextUtils.isEmpty((CharSequence)entry.getKey())) {
                continue;
            }

            String key = (String) entry.getKey();
            Object obj = entry.getValue();

            put(key, obj);
        }
    }

    public CaseInsensitiveMap(int i, Locale locale1) {
        super(i);
        keyMap = new HashMap(i);
        // A null locale falls back to the device default.
        locale = locale1 == null ? Locale.getDefault() : locale1;
    }


    public String normalizeKey(String s) {
        return s.toLowerCase(locale);
    }

    @Override
    public void clear() {
        // Both maps are cleared so keyMap never points at a missing entry.
        keyMap.clear();
        super.clear();

    }


    @Override
    public boolean containsKey(Object obj) {
        return obj instanceof String
            && keyMap.containsKey(normalizeKey((String)obj));
    }

    @Override
    public Object get(Object obj) {
        if (obj instanceof String) {
            // An unknown key makes keyMap.get return null, and super.get(null) is null because put
            // never stores a null key.
            return super.get(keyMap.get(normalizeKey((String) obj)));
        } else {
            return null;
        }
    }

    @Override
    public Object remove(Object key) {
        if (key instanceof String) {
            return super.remove(keyMap
                    .remove(normalizeKey((String) key)));
        } else {
            return null;
        }
    }

}
