/*
 * Main-thread callbacks for an ad load that ends in one of three ways: nothing loaded, a list of
 * ads, or a failure with the requested ids, an optional message and an optional cause.
 */
package ad.load;

import androidx.annotation.MainThread;

import ad.model.AdData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoadListener {

    @MainThread
    void onNothingLoaded();

    @MainThread
    void onLoaded(@NotNull List<? extends AdData> list);

    @MainThread
    void onFailure(@NotNull String[] ids, @Nullable String msg, @Nullable Throwable throwable);
}
