/*
 * Retrofit interface for the payment host, with release and test base URLs set by the HOST
 * annotation.
 */
package app.pay.api;

import com.dratetia.support.cldata.HOST;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import retrofit2.Call;

@HOST(releaseUrl = "https://pay.service.example/",
    testUrl = "http://pay-test.service.example/")
public interface PayApi {

    /**
     * Both methods request the same api.php path and differ only in the query map the caller
     * supplies.
     */
    @GET("api.php")
    Call<String> getOrderInfo(@QueryMap Map<String, String> paramsMap);

    @GET("api.php")
    Call<String> getDiscountInfo(@QueryMap Map<String, String> paramsMap);
}
