/*
 * Declares the feedback service calls as Retrofit interface methods, each returning an unexecuted
 * Call for the caller to run. The HOST annotation supplies the release, test and pre-release base
 * URLs plus a sign method for every call here. Submission posts form fields, while listing,
 * category lookup and the unread check are GET requests.
 */
package app.feedback.api;

import com.dratetia.support.cldata.HOST;
import com.dratetia.support.cldata.cache.CacheStrategy;

import app.feedback.model.FeedbackListResponse;
import app.feedback.model.FeedbackResponse;
import app.feedback.model.IssueCategory;
import app.feedback.model.ResultWrapper;
import app.feedback.model.UnreadStatusResponse;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@HOST(
        releaseUrl = "https://promotion.app.example/",
        testUrl = "http://promotion-test.app.example/",
        preUrl = "https://promotion.app.example/",
        signMethod = 1
)
public interface FeedbackApi {

    /**
     * Every field goes into a form-encoded body by name, and the server replies with a
     * FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("feedBack/submit")
    Call<FeedbackResponse> submitFeedback(@Field("carNumber") String carNumber, @Field("category") String category,
                                          @Field("subCategory") String subCategory, @Field("subCategory3") String subCategory3,
                                          @Field("content") String content, @Field("contactInfo") String contactInfo,
                                          @Field("imageUrl") String imageUrl, @Field("extraInfo") String extraInfo);

    /**
     * The page number and page size are sent as query strings, not ints.
     */
    @GET("feedBack/getList")
    Call<FeedbackListResponse> getFeedbackList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    /**
     * The CacheStrategy annotation keeps the category list with a validity of one day.
     */
    @GET("feedBack/getCategories")
    @CacheStrategy(value = 2, timeUnit = TimeUnit.DAYS, validityTime = 1L)
    Call<ResultWrapper<IssueCategory>> getCategories();

    @GET("feedBack/isReadCheck")
    Call<UnreadStatusResponse> checkUnread();

}
