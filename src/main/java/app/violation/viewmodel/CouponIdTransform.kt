package app.violation.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

/**
 * 优惠券详情切换映射函数。
 *
 * 持有外层 [viewModel] 引用——用以在 [apply] 内访问：
 *   * `viewModel.repository`——RecordHolder 数据源；
 *   * `viewModel.stateLiveData`——状态分发。
 *
 * [apply] 返回 `liveData { ... }`：拿到 couponId 后通过
 * [CouponDetailSource] 走完整链路。
 */
internal class CouponIdTransform(val viewModel: CouponDetailViewModel) :
    Function<String, LiveData<Any?>> {
    /**
     * Builds a fresh liveData per couponId. The transform is passed in so the source can reach
     * repository and stateLiveData.
     */
    override fun apply(input: String): LiveData<Any?> = liveData<Any?> {
        CouponDetailSource(input, this@CouponIdTransform).emitTo(this)
    }
}
