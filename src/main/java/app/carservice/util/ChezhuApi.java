/*
 * Declares the Retrofit endpoints of the car-owner service, covering gift packs and coupons,
 * inspection and insurance data, order changes and details, regions and cities, recharge records
 * and Udesk links. Each method only builds an unstarted Call, and the caller must execute or
 * enqueue it to send the request. The methods share no state and need no call order. Replies come
 * in several wrappers (ApiResponse, JsonResult, BaseResponse, PopupResponse, DataListResponse), so
 * a caller must read each result through the wrapper its method declares. Most requests are GETs
 * with query parameters; the two POSTs send form fields.
 */
package app.carservice.util;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.support.cldata.HOST;

import app.carservice.model.ActivityInfo;
import app.net.model.ApiResponse;
import app.carservice.model.BaseResponse;
import app.carservice.model.BillFlowInfo;
import app.carservice.model.CarServiceDrivingLicenseRegisteredDateModel;
import app.carservice.model.CityItem;
import app.carservice.model.ContactInfo;
import app.carservice.model.CouponInfo;
import app.carservice.model.CouponResult;
import app.carservice.model.DataListResponse;
import app.carservice.model.ExpiringCode;
import app.carservice.model.ExpressCompany;
import app.carservice.model.FreePointModel;
import app.carservice.model.InspectionFee;
import app.carservice.model.InspectionInfo;
import app.carservice.model.IntensifyInfo;
import app.carservice.model.BannerData;
import app.carservice.model.OrderResponse;
import app.carservice.model.PageContent;
import app.carservice.model.PopupResponse;
import app.carservice.model.PromotionParcel;
import app.carservice.model.RefundOrder;
import app.carservice.model.RefundOrderInfo;
import app.carservice.model.RegionIsp;
import app.carservice.model.ResultWrapper;
import app.carservice.model.SwitchInfo;
import app.carservice.model.TicketOrderDetailModel;
import app.carservice.model.UdeskConfig;
import app.carservice.model.ViolationOrderDetailModel;
import app.carservice.ui.CouponsResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;
@HOST(releaseUrl = "https://carowner.example/",
        testUrl = "http://carowner-test.example/",
        preUrl = "https://carowner-pre.example/",
        dynamicHostKey = "car_owners_service_https")
public interface ChezhuApi {

    /**
     * 领取分享礼包
     */
    @GET("ShareOrderCoupon/takeGiftPackByClient")
    Call<ApiResponse<CouponResult>> takeGiftPack(
            @Query("order_no") String orderNo,
            @Query("order_type") int orderType,
            @Query("giftcode") String giftCode
    );

    /**
     * 获取用户信息
     */
    @GET("UserCenter/getUserInfo")
    Call<ApiResponse<Map<String, String>>> getUserInfo(@Query("business_id") String ownerId, @Query("fields") String fields);

    /**
     * 上线城市车年检
     */
    @GET("CarInspectionInfo/online_available_time")
    Call<ApiResponse<List<CityItem>>> getOnlineAvailableTimes();

    /**
     * 补传证件
     */
    @GET("Order/supplement")
    Call<BaseResponse> submitOrderSupplement(
            @Query("orderCode") String orderCode,
            @Query("licensefront") String licenseFront,
            @Query("licenseback") String licenseBack,
            @Query("idcardfront") String idcardFront,
            @Query("idcardback") String idcardBack,
            @Query("insurancepicture") String insurancepicture);

    /**
     * 查询是否有分享奖励
     * @param orderType 业务类型
     * @param orderNumber 订单号
     */
    @GET("ShareWardMoney/ward")
    Call<ApiResponse<PromotionParcel>> getShareWardMoney(@Query("order_type") int orderType, @Query("order_no") String orderNumber);

    /**
     * 更改订单信息
     */
    @GET("order/modfiy")
    Call<BaseResponse> modifyOrder(@Query("orderCode") String orderCode);

    /**
     * 车年检信息
     */
    @GET("CarInspectionInfo/inspection")
    Call<ApiResponse<InspectionInfo>> getCarInspection(@Query("carno") String carNo);

    /**
     * 获取车辆注册时间以及是否可查年检信息
     */
    @GET("CarInspectionInfo/getInspectionInfo")
    Call<JsonResult<CarServiceDrivingLicenseRegisteredDateModel>> getInspectionInfo(@Query("carno") String carNo);

    /**
     * 检查潜在的新客优惠券
     *
     * @param couponsId 是否需要优惠券类型
     */
    @GET("PotentialCoupon/checkCoupon")
    Call<ApiResponse<CouponsResponse>> checkPotentialCoupon(@Query("couponType") String couponsId);

    /**
     * 车加强险信息
     */
    @GET("CarInspectionInfo/intensify")
    Call<ApiResponse<IntensifyInfo>> getCarIntensify(@Query("carno") String carNo);

    /**
     * 未支付订单时，用户点击我知道了 上报
     */
    @POST("OrderList/waitPayOrderReport")
    @FormUrlEncoded
    Call<BaseResponse> reportWaitPayOrder(@Field("order_type") int orderType);

    /**
     * 订单预检测接口
     * @param cartype       品牌车型id
     * @param carno         车牌号
     * @param ecode         车架号后6位
     * @param vcode         发动机号后6位
     * @param uniqueList    发单uniquelist字符串
     * @param allUniqueList 代办uniquelist字符串
     * @param params        name:客户名称,phone:手机号,Uaddr:跑腿地址,region:跑腿所在地区
     */
    @FormUrlEncoded
    @POST("ViolationOrder/orderCheck")
    Call<PopupResponse> submitViolationOrderCheck(
            @Field("cartype") String cartype,
            @Field("carno") String carno,
            @Field("ecode") String ecode,
            @Field("vcode") String vcode,
            @Field("uniqueList") String uniqueList,
            @Field("allUniqueList") String allUniqueList,
            @FieldMap Map<String, String> params);

    /**
     * 订单明细
     *
     * @param orderNumber 订单号
     */
    @GET("ViolationOrder/orderDetail")
    Call<JsonResult<TicketOrderDetailModel>> getViolationOrderDetail(@Query("order_number") String orderNumber);

    /**
     * 修改订单地址
     */
    @GET("order/modfiy?ordertype=2")
    Call<BaseResponse> updateOrderAddress(@Query("orderCode") String orderNum,
                                          @Query("region") String location,
                                          @Query("address") String detailAddress,
                                          @Query("contact") String contactName,
                                          @Query("telephone") String contactTel,
                                          @Query("fromAlbum") String recognitionSource,
                                          @Query("licensefront") String vehicleLicensePositive,
                                          @Query("licenseback") String vehicleLicenseSide,
                                          @Query("idcardfront") String vehicleDriverIdCardPositive,
                                          @Query("idcardback") String vehicleDriverIdCardSide);

    /**
     * 得到所有优惠券
     *
     * @param couponType 优惠券类型
     * @param price      价格
     * @param itemNum    选中的违章数量
     * @param carNo      车牌号
     * @param isHasten   是否加急
     */
    @GET("CheZhuPrivilege/GetCoupons?supplierCode=sup_yidian&serviceCode=srv_qviolation")
    Call<ApiResponse<List<CouponInfo>>> getPrivilegeCoupons(@Query("couponType") int couponType,
                                                            @Query("totalAmount") double price,
                                                            @Query("itemNum") int itemNum, @Query("carno") String carNo,
                                                            @Query("is_urgent") int isHasten);

    /**
     * 更改车年检信息
     */
    @GET("CarInspectionInfo/setInspection")
    Call<JsonResult<kotlin.Unit>> setCarInspection(
            @Query("carno") String carNo,
            @Query("regist_time") long registTime,
            @Query("car_type") String carType,
            @Query("car_model") String carModel,
            @Query("seat_limit") String seatLimit,
            @Query("is_private") int isPrivate,
            @Query("car_no_accident") int carNoAccident,
            @Query("set_remind") String setRemind,
            @Query("phone") String phone,
            @Query("before_days") String beforeDays,
            @Query("remind_times") String remindTimes);

    /**
     * 修改订单快递公司
     */
    @GET("order/modfiy?ordertype=1")
    Call<BaseResponse> modifyOrderExpress(@Query("orderCode") String orderNumber,
                                          @Query("express") String expressCompanyID,
                                          @Query("number") String expressNumber);

    /**
     * 更新城市
     */
    @GET("region/alllist")
    Call<DataListResponse> getRegionList(@Query("update_time") long updateTime);

    /**
     * 完成年检
     */
    @GET("CarInspectionInfo/recordFinishInspection")
    Call<BaseResponse> recordInspectionFinish(@Query("carno") String carNo);

    /**
     * 获取Udesk反馈系统链接
     *
     * @param orderType 订单类型
     */
    @GET("UdeskCustomerService/get_link")
    Call<ApiResponse<ContactInfo>> getUdeskLink(@Query("type") int orderType);

    /**
     * 车年检地址列表
     * @param orderType     订单类型
     * @param carNo         车牌号
     * @param carType       品牌车型ID
     */
    @GET("city/alllist")
    Call<ApiResponse<InspectionFee>> getCityList(@Query("ordertype") int orderType, @Query("carno") String carNo, @Query("cartype") String carType);

    /**
     * 查询充值信息
     */
    @GET("MobileRecharge/order")
    Call<ApiResponse<RefundOrderInfo>> getRechargeOrder(@Query("id") String ticketNumber);

    /**
     * 预约订单信息
     */
    @GET("KuanTu/getOrderInfo")
    Call<ApiResponse<OrderResponse>> getKuanTuOrderInfo(@Query("order_id") String orderID);

    /**
     * 车年检信息
     * @param orderType 订单类型
     */
    @GET("CarInspectionInfo/inspection")
    Call<ApiResponse<InspectionInfo>> getCarInspectionByType(@Query("carno") String carNo,
                                                             @Query("orderType") int orderType);

    /**
     * 查询充值记录
     */
    @GET("MobileRecharge/info")
    Call<ApiResponse<BillFlowInfo>> getRechargeInfo();

    /**
     * 得到系统消息接口
     */
    @GET("Message/Gets")
    Call<ApiResponse<BannerData>> getMessageList(@Query("type") String type);

    /**
     * 获取订单详情
     * @param orderNumber 订单号
     */
    @GET("order/details")
    Call<ApiResponse<RefundOrder>> getOrderDetails(@Query("orderCode") String orderNumber);

    /**
     * 获取分享砍价活动信息
     */
    @GET("ShareOrderCoupon/checkCouponByClient")
    Call<ApiResponse<ActivityInfo>> checkShareCoupon(@Query("order_no") String orderNumber, @Query("order_type") int orderType);

    /**
     * 快递公司列表
     */
    @GET("express/alllist")
    Call<ApiResponse<List<ExpressCompany>>> getExpressList();

    /**
     * 获取取车码
     */
    @GET("KuanTu/getPayCode")
    Call<ApiResponse<ExpiringCode>> getKuanTuPayCode(@Query("order_id") String orderId);

    /**
     * 更新开通城市
     */
    @GET("region/onlineCityList")
    Call<DataListResponse> getOnlineCityList(@Query("update_time") long updateTime);

    /**
     * 订单明细
     *
     * @param orderNumber 订单号
     */
    @GET("ViolationOrder/orderDetail")
    Call<JsonResult<ViolationOrderDetailModel>> getViolationOrderInfo(@Query("order_number") String orderNumber);

    /**
     * 支付之后提示
     */
    @GET("ViolationOrder/orderCheckAfter")
    Call<PopupResponse> checkViolationOrderAfter(@Query("order_number") String orderNumber);

    /**
     * 获取订单状态信息
     *
     * @param orderNumber 订单明细号
     * @param orderType   订单类型
     */
    @GET("OrderList/detailStatus")
    Call<ApiResponse<PageContent>> getOrderStatus(@Query("order_number") String orderNumber, @Query("order_type") int orderType);

    /**
     * 检查车牌限制
     */
    @GET("PublicCarLimit/check")
    Call<ApiResponse<SwitchInfo>> checkPublicCarLimit(@Query("carno") String plateNumber, @Query("pay_122_open_check") int custom_check);

    /**
     * 扫瞄车牌号得到服务项目信息
     */
    @GET("PublicCarLimit/check_udesk")
    Call<ApiResponse<UdeskConfig>> checkPublicCarLimitUdesk(@Query("carno") String carNo);

    /**
     * 检测运营商地址
     */
    @GET("MobileRecharge/phone_number_info")
    Call<ApiResponse<RegionIsp>> getPhoneNumberInfo(@Query("phone_number") String phoneNumber);

    /**
     * 获取是否有赠送积分
     */
    @GET("ViolationOrder/checkFreeScore")
    Call<JsonResult<FreePointModel>> checkFreeScore(@Query("carno") String carNo);

    /**
     * 小黄鱼信息
     */
    @GET("MobileRecharge/xhy_info")
    Call<ApiResponse<HashMap<String, String>>> getXhyInfo(@Query("order_number") String orderNumber);

    /**
     * 修改订单地址
     */
    @GET("CarInspectionInfo/modifyOrder?ordertype=2")
    Call<BaseResponse> modifyCarInspectionOrder(@Query("orderCode") String orderNum,
                                          @Query("type") int type,
                                          @Query("region") String location,
                                          @Query("address") String detailAddress,
                                          @Query("contact") String contactName,
                                          @Query("telephone") String contactTel,
                                          @Query("fromAlbum") String recognitionSource,
                                          @Query("licensefront") String vehicleLicensePositive,
                                          @Query("licenseback") String vehicleLicenseSide,
                                          @Query("insurancepicture_new") String vehicleDriverIdCardPositive);
}
