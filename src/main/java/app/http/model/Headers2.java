/*
 * Stores HTTP header names mapped to lists of values, passing every Map call on to the wrapped
 * map. The default constructor wraps a mutable CaseInsensitiveMap. The copying constructor builds
 * a case-insensitive copy whose map and value lists are unmodifiable, so put, add or clear on such
 * an instance throw. add replaces any earlier values with a single-value list rather than
 * appending.
 */
package app.http.model;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class Headers2 implements Map {

    public final Map map;

    static {
        TimeZone.getTimeZone("GMT");
    }

    @Override
    public Object get(Object obj) {
        return this.map.get(obj);
    }

    @Override
    public Object put(Object obj, Object obj1) {
        String string = (String) obj;
        // Values must be Lists; anything else throws ClassCastException.
        List list = (List) obj1;
        return this.map.put(string, list);
    }

    @Override
    public Object remove(Object obj) {
        return this.map.remove(obj);
    }

    public Headers2() {

        // Capacity 8; the English locale keeps key lowercasing independent of the device locale.
        this(new CaseInsensitiveMap(8, Locale.ENGLISH), false);
    }

    @SuppressWarnings("unchecked")
    public Headers2(Map headerMap, boolean isCopy) {
        // A null map throws IllegalArgumentException before any copy is made.
        if (headerMap == null) {
            throw new IllegalArgumentException("'headers' must not be null");
        }

        //Clone the map (if needed)
        if (isCopy) {
            Map result = new CaseInsensitiveMap(headerMap.size(), Locale.ENGLISH);
            for (Entry entry : (Set<Entry>) headerMap.entrySet()) {
                // Each value list is wrapped read-only, so a null value list throws
                // NullPointerException here.
                List list = Collections.unmodifiableList((List) entry.getValue());

                result.put(entry.getKey(), list);
            }

            headerMap = Collections.unmodifiableMap(result);
        }

        this.map = headerMap;
    }


    public void add(String key, String value) {
        @SuppressWarnings({ "unchecked", "rawtypes" })
        List<String> list = new LinkedList();
        list.add(value);
        // Overwrites rather than appends. For example, add("Accept","a") and then
        // add("Accept","b") leaves only ["b"].
        map.put(key, list);
    }



    public String getFirst(String key) {
        List list = (List) map.get(key);
        // An empty list makes get(0) throw IndexOutOfBoundsException, whereas getContentType
        // returns null in that case.
        return list != null ? (String) list.get(0) : null;
    }

    public String getContentType() {
        // The lookup ignores case only when the wrapped map is a CaseInsensitiveMap; any other map
        // needs the exact spelling.
        List value = (List) map.get("Content-Type");
        if (value != null && value.size() > 0) {
            return (String) value.get(0);
        }
        return null;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean containsKey(Object obj) {
        return map.containsKey(obj);
    }



    @Override
    public boolean containsValue(Object obj) {
        return map.containsValue(obj);
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Headers2))
            return false;
        Headers2 headers = (Headers2) obj;
        // Equality and hashCode depend only on the wrapped maps.
        return map.equals(headers.map);

    }

    @Override
    public int hashCode() {

        return map.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Set keySet() {
        return map.keySet();
    }

    @Override
    public void putAll(Map map) {
        this.map.putAll(map);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public String toString() {
        return map.toString();
    }

    @Override
    public Collection values() {
        return map.values();
    }

}
