package app.pay.api2;

import androidx.annotation.RestrictTo;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.support.cldata.HOST;

import app.net.model.ApiResponse;
import app.model.CLBCOrderPayDetail;
import app.network.priority.OrderInfo;
import app.carservice.model.PaymentChannels;
import app.network.priority.PayOrder;
import app.network.priority.VipProductInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 创建订单、支付、查询订单等动作
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@HOST(
        preUrl = "https://payproxypre.vendor.example/",
        releaseUrl = "https://payproxy.vendor.example/",
        testUrl = "http://payproxy-test.vendor.example/",
        signMethod = 2
)
public interface OrderApi {

    /**
     * 获取支付渠道列表
     */
    @GET("Order/GetPayChannel")
    Call<ApiResponse<PaymentChannels>> getPayChannel(@Query("order_type") int orderType);


    /**
     * 获取会员信息
     */
    @GET("Member/Info")
    Call<ApiResponse<VipProductInfo>> getMemberInfo(@Query("type") int orderType);


    /**
     * 提交订单
     *
     * @param orderType    订单类型
     * @param businessData 业务数据
     */
    @GET("Order/submit")
    Call<ApiResponse<OrderInfo>> submitOrder(@Query("order_type") int orderType, @Query("business_data") String businessData);

    /**
     * 创建订单
     *
     * @param orderType    订单类型
     * @param couponId     优惠券id
     * @param businessData 订单编号（order_number）
     */
    @GET("Order/Create")
    Call<ApiResponse<PayOrder>> createOrder(
            @Query("order_type") int orderType,
            @Query("coupon_id") String couponId,
            @Query("order_number") String businessData);

    /**
     * 查询支付状态
     *
     * @param orderType   订单类型
     * @param orderNumber 订单编号
     * @return 订单支付结果
     */
    @GET("Order/PayCheck")
    Call<JsonBaseResult> checkPayStatus(
            @Query("order_type") int orderType,
            @Query("order_number") String orderNumber);

    /**
     * 取消订单
     *
     * @param orderType   订单类型
     * @param orderNumber 订单编号
     * @return 是否取消成功
     */
    @GET("Order/Cancel")
    Call<JsonBaseResult> cancelOrder(
            @Query("order_type") int orderType,
            @Query("order_number") String orderNumber);

    /**
     * 获取订单付款详情
     *
     * @param orderType   订单类型
     * @param orderNumber 订单编号
     * @return 付款详情
     */
    @GET("Order/PayInfo")
    Call<JsonResult<CLBCOrderPayDetail>> getPayInfo(
            @Query("order_type") int orderType,
            @Query("order_number") String orderNumber);


    /**
     * 删除订单
     *
     * @param orderType   订单类型
     * @param orderNumber 订单编号
     */
    @GET("Order/Delete")
    Call<JsonBaseResult> deleteOrder(
            @Query("order_type") int orderType,
            @Query("order_number") String orderNumber);
}
