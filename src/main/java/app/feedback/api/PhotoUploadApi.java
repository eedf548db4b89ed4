/*
 * Declares the single multipart photo upload call, with its host bound to the photo_upload dynamic
 * host key.
 */
package app.feedback.api;

import com.dratetia.support.cldata.HOST;

import app.feedback.model.FeedbackResponse;

import retrofit2.Call;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@HOST(
        releaseUrl = "http://upload.app.example/",
        testUrl = "http://upload.app.example/",
        preUrl = "http://upload.app.example/",
        dynamicHostKey = "photo_upload")
public interface PhotoUploadApi {

    /**
     * The part name ends its quoted value early, so the Content-Disposition header also carries
     * filename temp.jpg for the image body.
     */
    @Multipart
    @POST("upload3.php")
    Call<FeedbackResponse> uploadPhoto(@Part("type") int type, @Part("temp\"; filename=\"temp.jpg") RequestBody content);

}
