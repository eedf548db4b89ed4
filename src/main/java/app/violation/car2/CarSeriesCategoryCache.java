/*
 * File cache for the car series category list, stored as Gson JSON in a file named
 * carSeriesCategoryList. The constructor chooses the directory once: the external cache directory
 * when external storage is mounted, and the internal cache directory otherwise. encode and decode
 * return their results at once and never suspend, though their signatures take a continuation.
 */
package app.violation.car2;

import android.content.Context;
import android.os.Environment;

import ad.banner2.AdUtils;
import app.cache.file.AbstractFileCache;
import com.dratetia.rentaria.model.CarSeriesCategoryList;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarSeriesCategoryCache extends AbstractFileCache<CarSeriesCategoryList> {
    @NotNull
    public final File cacheFile;

    @Override
    public Object encode(CarSeriesCategoryList data, Continuation<? super String> $completion) {
        CarSeriesCategoryList list = data;
        String json = AdUtils.getGson().toJson(list);
        Intrinsics.checkNotNullExpressionValue(json, "GsonHelper.getGsonInstance().toJson(data)");
        return json;
    }

    @Override
    @Nullable
    public Object decode(@NotNull String encoded, @NotNull Continuation<? super CarSeriesCategoryList> $completion) {
        // Gson returns null for empty input and throws JsonSyntaxException for malformed JSON.
        return AdUtils.getGson().fromJson(encoded, CarSeriesCategoryList.class);
    }

    @Override
    @NotNull
    public File getCacheFile() {
        return this.cacheFile;
    }

    public CarSeriesCategoryCache(@NotNull Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        File file;
        if (Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
            file = new File(context.getExternalCacheDir(), "carSeriesCategoryList");
        } else {
            file = new File(context.getCacheDir(), "carSeriesCategoryList");
        }

        this.cacheFile = file;
    }
}
