/*
 * Adds location codes read from app preferences to every request. Each non-blank value is appended
 * as a query parameter, and for POST requests with a FormBody the same values are also appended as
 * form fields after the existing ones. pAdcode is first normalized so that its last two characters
 * are "00". An existing User-Agent header is replaced with the device user agent. Preferences are
 * read on every call, so a changed value applies from the next request on.
 */
package app.network.params;

import com.dratetia.rentaria.App;

import app.cache.CacheProvider;
import app.common.DeviceInfo2;
import app.net.http.SecurePreferences;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the stored location codes to the query and to POST form bodies.
 */
public final class CommonParamsInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();

        // The header is replaced only when the request already has one; requests without it are
        // sent without it.
        if (originRequest.header("User-Agent") != null) {
            String userAgent = DeviceInfo2.getUserAgent(App.getAppContext());
            requestBuilder.header("User-Agent", userAgent);
        }

        String cityCode = CacheProvider.getCityCode(App.getAppContext());
        String adCode = ((SecurePreferences) CacheProvider.getPreferences(App.getAppContext()))
                .getString("pre_location_adcode", "");
        String pCityCode = ((SecurePreferences) CacheProvider.getPreferences(App.getAppContext()))
                .getString("pre_platform_location_city_code", null);
        String pAdcode = ((SecurePreferences) CacheProvider.getPreferences(App.getAppContext()))
                .getString("pre_platform_location_adcode_code", null);
        if (pAdcode != null) {
            // Values of six or more characters get their last two characters replaced with "00",
            // so "123456" becomes "123400"; shorter values, or values already ending in "00", are
            // left as they are.
            if (pAdcode.length() >= 6 && !pAdcode.endsWith("00")) {
                pAdcode = pAdcode.substring(0, pAdcode.length() - 2) + "00";
            }
        }


        HttpUrl url = originRequest.url();
        HttpUrl.Builder urlBuilder = url.newBuilder();
        // addEncodedQueryParameter appends without encoding again, so values must already be
        // URL-safe, and it adds a second parameter rather than replacing one with the same name.
        if (cityCode != null && !StringsKt.isBlank(cityCode)) {
            urlBuilder.addEncodedQueryParameter("_cityCode", cityCode);
        }
        if (adCode != null && !StringsKt.isBlank(adCode)) {
            urlBuilder.addEncodedQueryParameter("_addressCode", adCode);
        }
        if (pCityCode != null && !StringsKt.isBlank(pCityCode)) {
            urlBuilder.addEncodedQueryParameter("_pCityCode", pCityCode);
        }
        if (pAdcode != null && !StringsKt.isBlank(pAdcode)) {
            urlBuilder.addEncodedQueryParameter("_pAddressCode", pAdcode);
        }

        RequestBody requestBody = originRequest.body();


        // FormBody is immutable, so it is copied field by field into a new builder; multipart or
        // other body types pass through untouched and get only the query parameters.
        if (Intrinsics.areEqual(originRequest.method(), "POST") && requestBody instanceof FormBody) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            FormBody body = (FormBody) requestBody;
            int size = body.size();
            for (int i = 0; i < size; i++) {
                // name(i) and value(i) return decoded text, and FormBody.Builder.add encodes it
                // again, so the copied fields keep their meaning.
                formBuilder.add(body.name(i), body.value(i));
            }

            if (cityCode != null && !StringsKt.isBlank(cityCode)) {
                formBuilder.add("_cityCode", cityCode);
            }
            if (adCode != null && !StringsKt.isBlank(adCode)) {
                formBuilder.add("_addressCode", adCode);
            }
            if (pCityCode != null && !StringsKt.isBlank(pCityCode)) {
                formBuilder.add("_pCityCode", pCityCode);
            }
            if (pAdcode != null && !StringsKt.isBlank(pAdcode)) {
                formBuilder.add("_pAddressCode", pAdcode);
            }

            // post swaps in the rebuilt body and keeps the method as POST.
            requestBuilder.post(formBuilder.build());
        }


        // The URL is set last so that the header, body and query changes all go into the single
        // request built here.
        requestBuilder.url(urlBuilder.build());
        Request request = requestBuilder.build();

        Response response = chain.proceed(request);

        return response;
    }

}
