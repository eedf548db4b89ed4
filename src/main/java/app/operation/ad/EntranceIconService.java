/*
 * Retrofit interface with three GET requests, each keyed by the same icon id. The first fetches
 * the icon data, the second reports that it was displayed, and the third is sent when the user
 * taps the opt-out control. The HOST annotation selects the base address per environment.
 */
package app.operation.ad;

import com.dratetia.support.cldata.HOST;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@HOST(testUrl = "http://test.service.example/", preUrl = "http://pre.service.example/", releaseUrl = "https://service.example/", dynamicHostKey = "car_owners_service")
public interface EntranceIconService {
    @GET("entranceIcon/geticon")
    Call<IconResponse> fetchIcon(@Query("iconId") String iconId);

    @GET("entranceIcon/report")
    Call<Void> reportIcon(@Query("iconId") String iconId);

    @GET("EntranceIcon/reported")
    Call<Void> isIconReported(@Query("iconId") String iconId);
}
