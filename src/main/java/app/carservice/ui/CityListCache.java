package app.carservice.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;

/**
 * A list kept in a JSON file under the app's files directory. CommonAreaCacheReader reads it and
 * CommonAreaCacheWriter replaces it; both lock on cacheFile.
 */
public abstract class CityListCache {

    /** Result of a cache read, posted through {@link #handler}. */
    public interface CacheCallback {
        void onSuccess(Object object);

        void onFailure(Throwable ex);
    }

    public final File cacheFile;
    public final Gson gson = new Gson();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CityListCache(Context context, String fileName) {
        this.cacheFile = new File(context.getFilesDir(), fileName);
    }

    /** Type the cached JSON is read back as. */
    public abstract Class<?> getDataClass();
}
