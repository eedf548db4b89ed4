/*
 * Declares three Retrofit GET endpoints under OilDrop, each returning a Call that sends nothing
 * until it is executed or enqueued. The two task queries send taskId as task_id, and the HOST
 * annotation holds separate release and test base URLs.
 */
package ad.oildrop.api

import app.ad.model.OilDropResult
import com.dratetia.support.ad.business.model.AdDownloadConfigModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call

/**
 * 油滴相关的接口
 */
@HOST(
    releaseUrl = "http://api.example/",
    testUrl = "http://api-test.example/"
)
interface OilDropApi {

    // 请求下载配置
    @GET("OilDrop/downloadCfg")
    fun requestDownloadConfig(): Call<AdDownloadConfigModel>

    // 用户已完成的任务
    @GET("OilDrop/userFinishedTask")
    fun requestFinishedTask(@Query("task_id") taskId: String): Call<OilDropResult>

    // 用户进行中的任务
    @GET("OilDrop/userFinishingTask")
    fun requestFinishingTask(@Query("task_id") taskId: String): Call<OilDropResult>
}
