package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.GarageCarListModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * pre points at the release host.
 */
@HOST(
    releaseUrl = "https://ucapi.alpha.example/",
    signMethod = 1,
    preUrl = "https://ucapi.alpha.example/",
    testUrl = "http://ucapi-test.alpha.example"
)
/**
 * carno and from are non-null and always sent. Every other form field is left out of the body when
 * null. seriesId goes out as model_id and modelId as car_id, so keep that pairing when reordering
 * arguments. edit and delete need a non-null garageId. addGarageCar returns JsonResult<String?>,
 * while edit and delete return JsonBaseResult. start and limit are Ints and always sent.
 */
interface GarageApi {

    /**
     * 新增车辆
     *
     * @param carNumber      车牌号
     * @param carNumberType  车牌类型
     * @param seriesId       车系
     * @param modelId        车型
     * @param modelName      车型名称
     * @param engineNumber   发动机号
     * @param vin            车架号
     * @param from           来源
     */
    @FormUrlEncoded
    @POST("Garage/add")
    suspend fun addGarageCar(
        @Field("carno") carNumber: String,
        @Field("cartype") carNumberType: String?,
        @Field("model_id") seriesId: String?,
        @Field("car_id") modelId: String?,
        @Field("car_name") modelName: String?,
        @Field("ecode") engineNumber: String?,
        @Field("vcode") vin: String?,
        @Field("from") from: String
    ): JsonResult<String?>?

    /**
     * 编辑车辆
     *
     * @param id             车库id
     * @param carNumber      车牌号
     * @param carNumberType  车牌类型
     * @param seriesId       车系
     * @param modelId        车型
     * @param modelName      车型名称
     * @param engineNumber   发动机号
     * @param vin            车架号
     * @param from           来源
     */
    @FormUrlEncoded
    @POST("Garage/edit")
    suspend fun editGarageCar(
        @Field("garageId") id: String,
        @Field("carno") carNumber: String,
        @Field("cartype") carNumberType: String?,
        @Field("model_id") seriesId: String?,
        @Field("car_id") modelId: String?,
        @Field("car_name") modelName: String?,
        @Field("ecode") engineNumber: String?,
        @Field("vcode") vin: String?,
        @Field("from") from: String
    ): JsonBaseResult?

    /**
     * 获取列表
     *
     * @param from      来源
     * @param start        分页开始
     * @param limit        分页条数
     */
    @GET("Garage/getList")
    suspend fun fetchGarageCarList(
        @Query("from") from: String,
        @Query("start") start: Int,
        @Query("limit") limit: Int
    ): JsonResult<GarageCarListModel?>?

    /**
     * 删除车辆
     *
     * @param id         车库id
     * @param from      来源
     */
    @FormUrlEncoded
    @POST("Garage/delete")
    suspend fun deleteGarageCar(
        @Field("garageId") id: String,
        @Field("from") from: String
    ): JsonBaseResult?

}
