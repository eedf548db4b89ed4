package app.violation

import com.dratetia.rentaria.activity.violation.ViolationListActivity
import com.dratetia.rentaria.model.CarModel

/** 以车牌号作为违章列表页标题 */
class CarNumberTitleHandler(private val activity: ViolationListActivity) : (CarModel?) -> Unit {
    override fun invoke(car: CarModel?) {
        activity.toolbar?.setMiddleTitle(car?.carNumber)
    }
}
