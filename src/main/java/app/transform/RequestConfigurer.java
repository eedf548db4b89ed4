package app.transform;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;

/** Turns a LoadOptions into the settings of one image request. */
public interface RequestConfigurer {
    void applyOptions(Context context, LoadOptions options, DrawableTypeRequest<String> requestBuilder);

    boolean canLoad(Context context, LoadOptions options);
}
