/*
 * Handles the first ad response. When it succeeds with code 0 and carries a non-blank temp value,
 * it sends a second requestScreenAds call with the user agent, common parameters, the stored ad
 * and placement ids and that temp value, handled by UploadUrlCallback. Every other outcome,
 * including a network failure, ends silently.
 */
package ad.util;

import org.jetbrains.annotations.NotNull;

import ad.core.AdSdk;
import ad.loader.AdApi;
import app.ad.model.AdResponse;
import app.common.DeviceInfo2;
import app.converter.ServiceLocator;

import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TempUploadCallback implements Callback<AdResponse> {
    public final String adId;
    public final String placementId;

    @Override
    public void onResponse(@NotNull final Call<AdResponse> call, @NotNull final Response<AdResponse> http) {
        if (http.isSuccessful()) {
            AdResponse result = http.body();
            // A null body or any nonzero code stops here, and no further request is made.
            if (result != null && result.getCode() == 0) {
                AdResponse.AdResponseData data = result.data;
                if (data != null) {
                    String adId = this.adId;
                    String placementId = this.placementId;
                    String temp = data.getTemp();
                    boolean blank;
                    // Null, empty and whitespace-only temp values are all treated as blank.
                    if (temp != null && !StringsKt.isBlank(temp)) {
                        blank = false;
                    } else {
                        blank = true;
                    }

                    if (!blank) {
                        ServiceLocator.getService(AdApi.class).requestScreenAds(DeviceInfo2.getUserAgent(AdSdk.instance.getConfig().application), AdUrlHelper.INSTANCE.buildCommonParams(), adId, placementId, temp).enqueue(new UploadUrlCallback());
                    }
                }
            }
        }
    }

    /**
     * Failures are dropped, with no retry and no report.
     */
    @Override
    public void onFailure(@NotNull final Call<AdResponse> call, @NotNull final Throwable t) {
    }

    public TempUploadCallback(final String adId, final String placementId) {
        this.adId = adId;
        this.placementId = placementId;
    }
}
