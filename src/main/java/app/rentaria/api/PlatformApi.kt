/*
 * Talks to the platform host for traffic restriction data (car types, city list, rules and the
 * push subscription) and for car guardian info and messages. It also serves oil drops, user
 * assets, message banners and a privacy submission. Every method is a suspend GET that runs the
 * request when called and returns the parsed body. Writes such as addPrivacyData,
 * reportGasViolation and setTrafficPushInfo are GETs too, with their values in the query.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarGuardianCarModel
import com.dratetia.rentaria.model.CarGuardianMessageModel
import com.dratetia.rentaria.model.JsonGlobalResult
import com.dratetia.rentaria.model.MessageBannerDataModel
import com.dratetia.rentaria.model.OilDropModel
import com.dratetia.rentaria.model.user.MineAssetsModel
import com.dratetia.support.cldata.HOST
import app.traffic.model.CarTypeList
import app.traffic.model.CityInfo
import app.traffic.model.ViolationRuleInfo
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://splatform.alpha.example/",
    preUrl = "http://splatformpre.alpha.example",
    signMethod = 2,
    testUrl = "http://splatform-test.alpha.example/"
)
/**
 * A nullable String argument is dropped from the query when null. For example,
 * fetchTrafficRestrictionInfo(null, "1") sends only car_type=1. Non-null parameters are always
 * sent: car_status in fetchCarGuardianApp, last_get_time in fetchCarGuardianMessages (a Long, sent
 * even when 0) and violation_num in reportGasViolation. fetchTrafficPushInfo reads the
 * subscription that setTrafficPushInfo writes by status and city_code. fetchMyAssets is the only
 * method returning JsonGlobalResult, from rentaria.model; the others use JsonResult or
 * JsonBaseResult from the architecture package. fetchOilDrops sends ac_token in the query string.
 */
interface PlatformApi {
    /**
     * 隐私协议提交
     */
    @GET("DeVicePrivacy/addPrivacyData")
    suspend fun addPrivacyData(): JsonBaseResult?

    /**
     * 获取车辆类型数据
     */
    @GET("TrafficRestriction/getcartype")
    suspend fun fetchTrafficCarTypes(): JsonResult<CarTypeList?>?

    /**
     * 获取城市数据
     *
     * @param type 类型
     */
    @GET("TrafficRestriction/getCityList")
    suspend fun fetchTrafficCityList(@Query("type") type: String?): JsonResult<List<CityInfo>?>?

    /**
     * 获取订阅信息
     */
    @GET("TrafficRestriction/pushInfo")
    suspend fun fetchTrafficPushInfo(): JsonResult<CityInfo?>?
    /**
     * 获取限行规则
     *
     * @param cityCode 城市代码
     * @param carType  车辆类型
     */
    @GET("TrafficRestriction/getInfo")
    suspend fun fetchTrafficRestrictionInfo(
        @Query("city_code") cityCode: String?,
        @Query("car_type") carType: String?
    ): JsonResult<ViolationRuleInfo?>?

    /**
     * 获取车系车型信息
     *
     * @param carNumber   车牌号码
     * @param carSerialId 车系
     * @param carStyleId  车型
     * @param carType     车辆类型
     * @param changeType  车辆状态
     */
    @GET("CarDefense/AppIndex")
    suspend fun fetchCarGuardianApp(
        @Query("carno") carNumber: String?,
        @Query("car_id") carSerialId: String?,
        @Query("style_id") carStyleId: String?,
        @Query("car_type") carType: String?,
        @Query("car_status") changeType: String
    ): JsonResult<CarGuardianCarModel?>?

    /**
     * 获取车卫士交互信息
     *
     * @param lastLoadTime 上次拉取时间
     */
    @GET("CarDefenseInteractive/getLastInteractiveInfo")
    suspend fun fetchCarGuardianMessages(@Query("last_get_time") lastLoadTime: Long): JsonResult<CarGuardianMessageModel?>?

    /**
     * 获取加油点数
     *
     * @param acToken 登录令牌
     */
    @GET("gas/GetOildrop")
    suspend fun fetchOilDrops(@Query("ac_token") acToken: String?): JsonResult<List<OilDropModel?>?>?

    /**
     * 油点上报违章
     *
     * @param carNumber 车牌号
     * @param count     违章次数
     */
    @GET("Gas/ReportViolation")
    suspend fun reportGasViolation(@Query("carno") carNumber: String?, @Query("violation_num") count: Int): JsonBaseResult?

    /**
     * 获取我的资产
     *
     * @param orderId 订单id
     */
    @GET("Platform/MyAssets")
    suspend fun fetchMyAssets(
        @Query("welfareId") welfareId: String?,
        @Query("orderId") orderId: String?,
        @Query("from_source") fromSource: String?
    ): JsonGlobalResult<MineAssetsModel?>?

    /**
     * 获取消息list
     *
     * @param type 展示页面类型
     */
    @GET("Message/Gets")
    suspend fun fetchMessageBanners(@Query("type") type: String?): JsonResult<MessageBannerDataModel?>?

    /**
     * 订阅限行
     *
     * @param status 状态
     * @param cityCode 城市数据
     */
    @GET("TrafficRestriction/setPushInfo")
    suspend fun setTrafficPushInfo(@Query("status") status: String?, @Query("city_code") cityCode: String?): JsonBaseResult?
}
