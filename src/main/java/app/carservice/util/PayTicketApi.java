/*
 * Declares the violation-payment endpoints: payment-state checks, ticket comments, service-fee
 * refreshes, paid-ticket checks, ticket info, parking order tests, intent orders and order detail.
 * Each method returns an unstarted Call for the caller to run. The methods share no state. The
 * comments list carries a CacheStrategy with a one-hour validity. submitIntentWithheldOrder and
 * submitOrderStat return Call<Void>, so any reply body is discarded. checkPaidNumbers takes all
 * ticket numbers in one string, so the caller must join them before the call.
 */
package app.carservice.util;

import com.dratetia.support.cldata.HOST;
import com.dratetia.support.cldata.cache.CacheStrategy;

import app.net.model.ApiResponse;
import app.carservice.model.CLCSFillTicketCustomServiceModel;
import app.carservice.model.FineSummary;
import app.carservice.model.InspectionOrderInfo;
import app.carservice.model.PopupResponse;
import app.carservice.model.TicketCommentListModel;
import app.carservice.model.ViolationInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Call;
/**
 * The base address comes from the pre, release or test value through the HOST handling, which also
 * receives signMethod. testOrderParking sends each entry of its map as a separate query parameter.
 * Parameters named in camelCase and in snake_case both appear, and each must match what the server
 * expects.
 */
@HOST(preUrl ="http://violation-app-pre.example/",
        releaseUrl = "https://violation-app.example",
        testUrl = "http://violation-app-test.example",
        signMethod = 2)
public interface PayTicketApi {

    /**
     * 查询是否修改为已支付状态
     */
    @GET("pay/updateOrder")
    Call<PopupResponse> updateOrderPayment(@Query("order_number") String ordernum);

    /**
     * 获取评论
     */
    @CacheStrategy(value = 4, validityTime = 1, timeUnit = TimeUnit.HOURS)
    @GET("pay_ticket/comments")
    Call<ApiResponse<TicketCommentListModel>> getTicketComments(@Query("order_type") int ticketType);

    /**
     * 代办异常原因填写页面
     */
    @GET("pay_ticket/initInfo")
    Call<ApiResponse<CLCSFillTicketCustomServiceModel>> getTicketInitInfo();

    /**
     * 刷新费用计算页面服务费
     */
    @GET("pay/refresh_service_money")
    Call<ApiResponse<FineSummary>> refreshServiceMoney(@Query("uniqueList") String uniqueList, @Query("cartype") String cartype, @Query("carno") String carno);

    /**
     * 路边停车异常页面刷新服务费
     * @param ticketNumber 欠款编码
     * @param violationTime 欠款时间戳
     * @param violationMoney 欠款金额
     * @param cartype 品牌车型
     * @param carno 车牌号码
     */
    @GET("pay/refreshServiceMoneyParking")
    Call<ApiResponse<FineSummary>> refreshServiceMoneyParking(@Query("ticket_number") String ticketNumber,
                                                              @Query("violation_date") long violationTime,
                                                              @Query("violation_money") double violationMoney,
                                                              @Query("cartype") String cartype, @Query("carno") String carno);

    /**
     * <p>批量检查罚单是否已支付。返回已经支付的罚款编号列表。</p>
     * @param ticketNumbers 多个罚款编号
     * @return 已经支付的罚款编号列表。
     */
    @GET("pay_ticket/checkPaidNumber")
    Call<ApiResponse<List<String>>> checkPaidNumbers(@Query("ticket_numbers") String ticketNumbers);

    /**
     * 代办违章信息查询 重新更新欠款项目
     */
    @GET("pay_ticket/getTicketInfo")
    Call<ApiResponse<ViolationInfo>> getTicketInfo(@Query("ticketNumber") String ticketNumber,
                                                   @Query("violationMoney") String violationMoney,
                                                   @Query("violationTime") String violationTime,
                                                   @Query("is_overlook_limit") int isOverlookLimit);

    /**
     * 下单接口
     */
    @GET("pay/testOrderParking")
    Call<PopupResponse> testOrderParking(@QueryMap Map<String, String> params);

    /**
     * 意向代办页面提交订单
     */
    @GET("pay_ticket/intentwithheldorder")
    Call<Void> submitIntentWithheldOrder(@Query("type") int serviceType,
                                         @Query("violationMoney") String money,
                                         @Query("violationTime") String time,
                                         @Query("ticketNumber") String ticketNumber,
                                         @Query("carno") String carNo,
                                         @Query("username") String username);

    /**
     * 点增值服务后上传增值服务信息
     */
    @GET("pay/submitOrderStat")
    Call<Void> submitOrderStat(@Query("orderNumber") String orderNumber,
                               @Query("selectUniqueList") String selectUniqueList,
                               @Query("unselectUniqueList") String unselectUniqueList);


    /**
     * 获取支付订单详细接口
     */
    @GET("pay/orderDetail")
    Call<ApiResponse<InspectionOrderInfo>> getPayOrderDetail(@Query("orderNumber") String orderNumber);
}
