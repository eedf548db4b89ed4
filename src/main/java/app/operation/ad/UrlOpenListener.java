/*
 * Opens a fallback link when no deep link applies. It receives the context, the link (which may be
 * null) and the ad id.
 */
package app.operation.ad;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface UrlOpenListener {
    void openUrl2(@NonNull Context context, @Nullable String deepLink, @Nullable String adId);
}
