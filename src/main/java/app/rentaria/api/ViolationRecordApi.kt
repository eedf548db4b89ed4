/*
 * Clears stored violation records for plates through one GET returned as a Call. The Call does
 * nothing until executed or enqueued and can run only once.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://queryapp.alpha.example/",
    signMethod = 2,
    preUrl = "http://queryapppre.alpha.example/",
    testUrl = "http://queryapp-test.alpha.example/"
)
/**
 * All plates go in the single plateNumber string. The Int type is always sent, while a null
 * plateNumber or buttonState is dropped.
 */
interface ViolationRecordApi {

    /**
     * 清除记录
     *
     * @param carNumbers 车牌列表
     * @param type       清除类型
     * @param state      按钮状态
     */
    @GET("violation_recode/clearRecord")
    fun clearViolationRecords(
        @Query("plateNumber") carNumbers: String?,
        @Query("type") type: Int,
        @Query("buttonState") state: String?
    ): Call<JsonBaseResult?>

}
