package app.violation

import app.result.PayResult
import com.dratetia.rentaria.activity.violation.ViolationListActivity
import e.a.d.ui.ToolbarMenuUtils

/**
 * 违章列表加载状态：加载中显示 loading，其余隐藏；失败时提示。
 */
class ViolationStateHandler(private val activity: ViolationListActivity) : (PayResult) -> Unit {
    override fun invoke(state: PayResult) {
        if (state is PayResult.Loading || state is PayResult.Message) {
            activity.loadingFlag = true
            activity.loadingView.show()
        } else {
            activity.loadingFlag = false
            activity.loadingView.hide()
            if (state is PayResult.Error) {
                ToolbarMenuUtils.showShortToast(activity, state.message.ifBlank { "网络异常, 请稍后再试" })
            }
        }
    }
}
