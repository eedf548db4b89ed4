/*
 * Receives AdRequestTask outcomes, posted through AdUtils.getAdMainHandler().
 */
package ad.loader;

import app.ad.model.GDTOpenUrlData;

import org.jetbrains.annotations.NotNull;

public interface OpenUrlCallback {
    void onAdsFailed();

    void onAdsLoaded(@NotNull GDTOpenUrlData gDTOpenUrlData);
}
