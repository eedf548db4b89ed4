/*
 * Holds named values collected through a Builder and returns them by name with an unchecked cast.
 * Empty names are rejected, and on duplicate names the first value is kept. Lookups log an error
 * and return null when nothing is found.
 */
package app.router;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class CourierData {

    public static final String TAG = CourierRouter.class.getSimpleName();
    public final Map<String, Object> values;

    public CourierData(Builder builder) {
        // Keeps the builder's own map rather than a copy, so later puts on the same builder are
        // visible through this instance.
        this.values = builder.values;
    }

    public <T> T get(String name) {
        // An empty or null name never reaches the map and yields null.
        if (TextUtils.isEmpty(name)) {
            Log.e(TAG, "invalid data name!");
            return null;
        }

        if (values.containsKey(name)) {
            try {
                return (T) values.get(name);
            } catch (ClassCastException e) {
                Log.e(TAG, "unsupported cast when get data with name: " + name);
                return null;
            }
        } else {
            Log.e(TAG, "there is no data with name: " + name);
            return null;
        }
    }

    public static class Builder {

        public Map<String, Object> values = new HashMap<>();

        public Builder put(String name, Object obj) {
            if (TextUtils.isEmpty(name)) {
                Log.e(TAG, "invalid data name!");
                return this;
            }
            // The first value wins: for example, put("id", 1) then put("id", 2) leaves 1 stored
            // and logs a warning.
            if (values.containsKey(name)) {
                Log.w(TAG, name + " has been added! ignore the new one!");
                return this;
            }
            values.put(name, obj);
            return this;
        }
    }
}
