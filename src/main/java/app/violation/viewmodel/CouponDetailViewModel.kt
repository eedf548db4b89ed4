package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.result.PayResult
import app.violation.flow.RecordHolder
import com.dratetia.rentaria.model.coupon.CouponDetailModel

/**
 * 优惠券详情 ViewModel——持有 [repository]（[RecordHolder]）+
 * 由 `couponId` 切换出的 [detail] LiveData。
 *
 * `couponId` 由外部 set 后，`Transformations.switchMap` 触发内部
 * [liveData] 流：先发状态 → 走流 → emit 详情。
 *
 * 内部辅助类（同 package 拆出）：
 *   * [CouponIdTransform]——detail 流的 switchMap 转换器；
 *   * [CouponDetailSource]——详情流 emit 实现；
 *   * [JsonResultMapper]——JsonResult 响应映射；
 *   * [DetailErrorHandler]——catch 块错误包装。
 */
class CouponDetailViewModel : ViewModel() {
    /**
     * This has to be initialised before detail is declared, because it is read through
     * CouponIdTransform.
     */
    val repository = RecordHolder()

    /**
     * Each new value starts a new request through switchMap, which stops observing the previous
     * source. Nothing loads until a value is set and detail is observed.
     */
    val couponId: MutableLiveData<String> = MutableLiveData()

    /** 由 [couponId] 切换出的详情 LiveData。 */
    val detail: LiveData<CouponDetailModel> =
        couponId
            .switchMap(
                CouponIdTransform(this)::apply,
            ) as LiveData<CouponDetailModel>

    /** 详情加载状态 LiveData。 */
    val stateLiveData = MutableLiveData<PayResult>()
}
