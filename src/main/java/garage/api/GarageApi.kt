package garage.api

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.module.garage.model.CLGarageCarListItemModel
import com.dratetia.module.garage.model.GarageCarListModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

/**
 * 车辆接口
 */
@HOST(testUrl = "http://ucapi-test.example", releaseUrl = "https://ucapi.example/")
interface GarageApi {

    /**
     * 获取爱车的详情
     *
     */
    @GET("Garage/getInfo")
    fun getCarInfo(@Query("garageId") id: String,
                   @Query("from") from: String): Call<JsonResult<CLGarageCarListItemModel>>

    /**
     * 添加车型
     */
    @FormUrlEncoded
    @POST("Garage/add")
    fun addCar(@Field("carno") carNumber: String,
               @Field("cartype") carNumberType: String?,
               @Field("model_id") seriesId: String?,
               @Field("car_id") modelId: String?,
               @Field("car_name") modelName: String?,
               @Field("ecode") engineNumber: String?,
               @Field("vcode") vin: String?,
               @Field("regcertcode") vehicleRegisterCertificateNumber: String?,
               @Field("inspection_regist_time") vehicleLicenseRegisterDate: Long?,
               @Field("order_time") modifiedTime: Long?,
               @Field("mileage") mileage: String?,
               @Field("is_top") sortPriority: Int?,
               @Field("from") from: String): Call<JsonResult<String>>

    /**
     * 编辑车型
     */
    @FormUrlEncoded
    @POST("Garage/edit")
    fun editCar(@Field("garageId") id: String,
                @Field("carno") carNumber: String,
                @Field("cartype") carNumberType: String?,
                @Field("model_id") seriesId: String?,
                @Field("car_id") modelId: String?,
                @Field("car_name") modelName: String?,
                @Field("ecode") engineNumber: String?,
                @Field("vcode") vin: String?,
                @Field("regcertcode") vehicleRegisterCertificateNumber: String?,
                @Field("inspection_regist_time") vehicleLicenseRegisterData: Long?,
                @Field("order_time") modifiedTime: Long?,
                @Field("mileage") mileage: String?,
                @Field("is_top") sortPriority: Int?,
                @Field("from") from: String): Call<JsonBaseResult>

    /**
     * 车库列表
     */
    @GET("Garage/getList")
    fun getCarList(@Query("from") from: String,
                   @Query("start") start: Int,
                   @Query("limit") limit: Int): Call<JsonResult<GarageCarListModel>>

    /**
     * 删除车型
     */
    @FormUrlEncoded
    @POST("Garage/delete")
    fun deleteCar(@Field("garageId") id: String,
                  @Field("from") from: String): Call<JsonBaseResult>

}
