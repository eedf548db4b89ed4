/*
 * Drives a cash rewards feature on the activity host. It covers sign-in red packets and the daily
 * sign, new-user money, user cash and withdrawal info, withdrawal submission and its log. It also
 * covers car tasks, task cash claims and the hot activities list. All methods are suspend. Reads
 * are GETs with query values, while withdrawalSubmit, sign, finishTaskCar and addTaskCash are
 * form-encoded POSTs. loginWelfare, submitWithdrawal and finishCarTask return JsonBaseResult; the
 * rest return JsonResult of a model or a list.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CashWithDrawModel
import com.dratetia.rentaria.model.MainBrariBexModel
import com.dratetia.rentaria.model.MainTaskListModel
import com.dratetia.rentaria.model.NewPeoplePacketModel
import com.dratetia.rentaria.model.SignInRedPacketModel
import com.dratetia.rentaria.model.TaskCashModel
import com.dratetia.rentaria.model.user.UserCashModel
import com.dratetia.rentaria.model.wallet.BalanceDetail
import com.dratetia.support.cldata.HOST
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://activity.alpha.example",
    signMethod = 1,
    preUrl = "http://activitypre.alpha.example",
    testUrl = "http://activity-test.alpha.example"
)
/**
 * Null fields and queries are dropped, so submitDailySign(null, null, 1) posts only
 * is_look_video=1. source in claimTaskCash is an Int and always sent. submitWithdrawal sends
 * openId under the form key account. fetchTaskList and finishCarTask both send the chosen car as
 * car_model. fetchWithdrawalLog pages by pos and limit, each omitted when null.
 */
interface WelfareCwzApi {

    /**
     * 获取签到红包
     */
    @GET("WelfareCwz/signIndex")
    suspend fun fetchSignInRedPackets(): JsonResult<List<SignInRedPacketModel>?>?

    /**
     * 获取新用户礼包
     */
    @GET("WelfareCwz/getNewPeopleMoney")
    suspend fun fetchNewPeopleMoney(): JsonResult<NewPeoplePacketModel?>?

    /**
     * 获取用户信息
     */
    @GET("WelfareCwz/getUserInfo")
    suspend fun fetchUserCash(): JsonResult<UserCashModel?>?

    /**
     * 获取提现页面信息
     */
    @GET("WelfareCwz/withdrawal")
    suspend fun fetchWithdrawalInfo(): JsonResult<CashWithDrawModel?>?

    /**
     * 登录
     */
    @GET("WelfareCwz/login")
    suspend fun loginWelfare(): JsonBaseResult?

    /**
     * 提交提现
     *
     * @param couponId   id
     * @param money      金额
     * @param openId     openId
     * @param captcha    验证码
     */
    @FormUrlEncoded
    @POST("WelfareCwz/withdrawalSubmit")
    suspend fun submitWithdrawal(
        @Field("coupon_id") couponId: String?,
        @Field("money") money: String?,
        @Field("account") openId: String?,
        @Field("captcha") captcha: String?
    ): JsonBaseResult?

    /**
     * 提交签到任务
     *
     * @param violationTotal    违章总数
     * @param violationNewTotal 新增违章数
     * @param isLookVideo       是否观看视频
     */
    @FormUrlEncoded
    @POST("WelfareCwz/sign")
    suspend fun submitDailySign(
        @Field("violation_total") violationTotal: Int?,
        @Field("violation_new_total") violationNewTotal: Int?,
        @Field("is_look_video") isLookVideo: Int?
    ): JsonResult<TaskCashModel?>?

    /**
     * 获取提现明细
     * @param page       分页
     * @param limit      分页长度
     */
    @GET("WelfareCwz/withdrawalLog")
    suspend fun fetchWithdrawalLog(@Query("pos") page: String?, @Query("limit") limit: String?): JsonResult<BalanceDetail?>?

    /**
     * 获取任务状态列表
     *
     * @param carNo       车牌号
     * @param carModelId  选择的车首页id
     */
    @GET("WelfareCwz/taskList")
    suspend fun fetchTaskList(
        @Query("car_number") carNo: String?,
        @Query("car_model") carModelId: String?
    ): JsonResult<List<MainTaskListModel>?>?

    /**
     * 完成车辆任务
     *
     * @param modelId 选择的车首页id
     */
    @FormUrlEncoded
    @POST("WelfareCwz/finishTaskCar")
    suspend fun finishCarTask(@Field("car_model") modelId: String?): JsonBaseResult?

    /**
     * 领取任务现金
     *
     * @param taskId  taskId
     * @param source  来源
     */
    @FormUrlEncoded
    @POST("WelfareCwz/addTaskCash")
    suspend fun claimTaskCash(@Field("task_id") taskId: String?, @Field("source") source: Int): JsonResult<TaskCashModel?>?

    /**
     * 首页 <- 数据
     *  1.近期热门活动
     */
    @GET("WelfareCwz/index")
    suspend fun fetchHotActives(): JsonResult<List<MainBrariBexModel>?>?
}
