/*
 * Retrofit multipart upload interface; the HOST annotation supplies the base address for each
 * environment.
 */
package ad.loader;

import com.dratetia.support.cldata.HOST;

import app.ad.model.AdResponse;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@HOST(preUrl = "https://uploadpre.photos.example", releaseUrl = "https://upload.photos.example/", testUrl = "https://upload.photos.example/", dynamicHostKey = "photo_upload")
public interface AdUploadApi {
    /**
     * The quote inside the part name adds a filename, so the body is sent as a file named
     * temp.jpg.
     */
    @Multipart
    @POST("upload3.php")
    retrofit2.Call<AdResponse> upload(@Part("type") int i, @Part("temp\"; filename=\"temp.jpg") RequestBody requestBody);
}
