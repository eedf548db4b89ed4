/*
 * A FileCache whose serialize turns a CLGarageCarSeriesCategoryList into a JSON string through the
 * Gson instance from AdUtils.getGson(). The constructor only hands the context to FileCache.
 */
package app.garage.series;

import android.content.Context;

import ad.banner2.AdUtils;
import app.cache.file.FileCache;

import com.dratetia.module.garage.model.CLGarageCarSeriesCategoryList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SeriesCacheSerializer extends FileCache {

    @Override
    @NotNull
    public String serialize(Object obj) {
        // Any other object type throws ClassCastException here, and null fails the check on the
        // next line.
        CLGarageCarSeriesCategoryList data = (CLGarageCarSeriesCategoryList) obj;
        Intrinsics.checkNotNullParameter(data, "data");
        String json = AdUtils.getGson().toJson(data);
        Intrinsics.checkNotNullExpressionValue(json, "GsonHelper.getGsonInstance().toJson(data)");
        return json;
    }

    public SeriesCacheSerializer(@NotNull Context mContext) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "context");
    }
}
