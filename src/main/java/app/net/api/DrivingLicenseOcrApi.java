/*
 * Retrofit multipart uploads that send a license image and a score-card image for OCR. Each answer
 * is an ApiResponse whose data is a string-to-string map. An unnamed @Part must be a
 * MultipartBody.Part, which carries its own form name. fromAlbum travels as a separate named part.
 */
package app.net.api;

import com.dratetia.support.cldata.HOST;

import okhttp3.MultipartBody;

import app.net.model.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@HOST(releaseUrl = "https://bypass.example/",
        preUrl = "http://bypass-pre.example/",
        testUrl = "http://bypass-test.example/")
public interface DrivingLicenseOcrApi {


    /**
     * 驾照ocr识别
     *
     * @param file
     */
    @Multipart
    @POST("OcrDrivingLicense/ocr")
    Call<ApiResponse<java.util.HashMap<String, String>>> ocrDrivingLicense(
            @Part MultipartBody.Part file, @Part("fromAlbum") int fromAlbum);



    /**
     * 记分卡ocr识别
     *
     * @param file
     */
    @Multipart
    @POST("ScoreDrivingLicense/ocr")
    Call<ApiResponse<java.util.HashMap<String, String>>> ocrScoreDrivingLicense(
            @Part MultipartBody.Part file);
}
