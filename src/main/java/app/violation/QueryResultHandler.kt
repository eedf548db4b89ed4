package app.violation

import com.dratetia.rentaria.activity.violation.ViolationListActivity
import com.dratetia.rentaria.model.MessageBannerModel
import com.dratetia.rentaria.model.ViolationsQueryItemModel
import java.math.BigDecimal

/**
 * 违章列表结果：列表（横幅保留在最前）与汇总“共N条违章，罚款X元，扣Y分”。
 */
class QueryResultHandler(private val activity: ViolationListActivity) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        val violations = list.filterIsInstance<ViolationsQueryItemModel>()
        val adapter = activity.adapter ?: return
        val banners = adapter.items.filterIsInstance<MessageBannerModel>()
        adapter.items.clear()
        adapter.items.addAll(banners)
        adapter.items.addAll(violations)
        adapter.notifyDataSetChanged()
        activity.violationsSummaryText.text = summary(violations)
    }

    companion object {
        /** 未提供（"-1" 或空）的罚款、扣分不计入合计 */
        @JvmStatic
        fun summary(violations: List<ViolationsQueryItemModel>): String {
            var money = BigDecimal.ZERO
            var points = 0
            for (item in violations) {
                item.money?.takeIf { it != "-1" }?.toBigDecimalOrNull()?.let { money += it }
                item.point?.takeIf { it != "-1" }?.toIntOrNull()?.let { points += it }
            }
            return "共${violations.size}条违章，罚款${money.stripTrailingZeros().toPlainString()}元，扣${points}分"
        }
    }
}
