package app.common2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects as JSON under a key in the app's private storage, so they outlive the process.
 */
public final class CacheStore {
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public CacheStore(Application application) {
        prefs = application.getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public <T> T readObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void writeObject(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }
}
