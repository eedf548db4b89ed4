package app.violation.car

import android.view.MenuItem
import app.util.showShortToast
import com.dratetia.rentaria.activity.car.EditCarActivity

/**
 * 监听保存按钮的点击事件
 */
class SaveCarMenuListener(
        private val activity: EditCarActivity
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val car = activity.car

        val engineNumber = activity.engineNumberInput.text.toString()
        val vin = activity.vinEditText.text.toString()
        val lastUpdateTime = activity.lastUpdateTime
        val carType = activity.carType
        val seriesId = activity.serialNumber

        //如果没有改变过
        var car_IsNotChanged = engineNumber == car.engineNumber
                && vin == car.vin
                && (lastUpdateTime == car.registerDate || lastUpdateTime == 0L)
                && carType == car.seriesId
                && seriesId == car.modelId

        //发动机号输入的是无的情况下的判断
        car_IsNotChanged =
                !(engineNumber == "无" && car.engineNumber != "*NOECODE*") && car_IsNotChanged

        if (!car_IsNotChanged) {
            // A blank engine number blocks the save with a toast. Returning true still consumes
            // the click and leaves the screen open.
            if (activity.engineNumberInput.text.isBlank()) {
                showShortToast(activity, "请输入发动机号")
                return true
            }
            val newCarModel = car.copy(
                    carType = activity.carType,
                    modelName = activity.modelName,
                    serialNumber = activity.serialNumber,
                    registerDate = activity.registerDate,
                    deleteKey = activity.deleteKey,
                    seriesName = activity.seriesName,
                    seriesLogo = activity.seriesLogo,
                    engineNumber = if (activity.engineNumberInput.text.toString() == "无")
                        "*NOECODE*"
                    else
                        activity.engineNumberInput.text.toString(),
                    vin = activity.vinEditText.text.toString(),
                    lastUpdateTime = activity.lastUpdateTime
            )
            // Only the unchanged branch finishes the activity; here the copy is handed to the view
            // model's carTrigger.
            activity.viewModel.carTrigger.value = newCarModel
        } else {
            activity.finish()
        }
        return true
    }
}
