/*
 * Retrofit interface for a single GET whose full address is supplied per call through @Url; it
 * sends a needSystemParam header of 1 and returns a JsonBaseResult.
 */
package app.rentaria.api;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.support.cldata.HOST;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

@HOST(releaseUrl = "http://dynamic")
public interface DynamicUrlService {
    @GET
    @Headers({"needSystemParam: 1"})
    Call<JsonBaseResult> fetchDynamicUrl(@Url String str);
}
