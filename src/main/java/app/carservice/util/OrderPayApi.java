package app.carservice.util;

import com.dratetia.support.cldata.HOST;

import app.net.model.ApiResponse;
import app.carservice.model.OrderBrief;
import app.carservice.model.PayResponse;
import app.carservice.model.PaymentChannels;
import app.carservice.model.VipProduct;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;
/**
 * 支付代办API
 */
@HOST(releaseUrl = "https://payproxy.example/",
        testUrl = "http://payproxy-test.example/",
        preUrl = "http://payproxy-pre.example/",
        signMethod = 2)
public interface OrderPayApi {
    /**
     * 创建支付单
     *
     * @param orderType  订单类型
     * @param couponId   优惠券ID
     * @param ordernum   订单编号
     */
    @GET("Order/Create")
    Call<ApiResponse<PayResponse>> createOrder(@Query("order_type") int orderType,
                                               @Query("coupon_id") String couponId,
                                               @Query("order_number") String ordernum);

    /**
     * 获取支付渠道
     */
    @GET("Order/GetPayChannel")
    Call<ApiResponse<PaymentChannels>> getPayChannels(@Query("order_type") int orderType);

    /**
     * <p>
     * 提交订单
     * </p>
     * @param businessData 不同业务形成订单的参数字段
     */
    @GET("Order/submit")
    Call<ApiResponse<OrderBrief>> submitOrder(@Query("order_type") int orderType,
                                              @Query("business_data") String businessData);

    /**
     * 超级会员接口
     */
    @GET("Member/Info")
    Call<ApiResponse<VipProduct>> getMemberInfo(@Query("type") int productType);
}
