/*
 * Handles the save menu item on the car edit screen. It compares the form's values with the loaded
 * car, closes the screen when nothing differs, and otherwise publishes an updated copy to the view
 * model's car trigger. A blank engine number stops the save with a toast. Every path returns true,
 * so the click always counts as handled.
 */
package app.violation.car

import android.view.MenuItem
import e.a.d.ui.ToolbarMenuUtils
import com.dratetia.rentaria.activity.car.EditCarActivity

/**
 * 监听保存按钮的点击事件
 */
class SaveCarMenuListener(
        private val activity: EditCarActivity
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val car = activity.car

        val engineNumber = activity.engineNumberEditText.text.toString()
        val vin = activity.vinEditText.text.toString()
        val lastUpdateTime = activity.lastUpdateTime
        val carType = activity.carType
        // A lastUpdateTime of 0 counts as an unchanged date in the check below, whatever
        // registerDate the car holds.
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

        // Input "无" counts as a change unless the stored value is already "*NOECODE*"; for
        // example, a stored "无" is rewritten as that literal on save.
        if (!car_IsNotChanged) {
            if (activity.engineNumberEditText.text.isBlank()) {
                ToolbarMenuUtils.showShortToast(activity, "请输入发动机号")
                return true
            }
            val newCarModel = car.copy(
                    seriesId = activity.carType,
                    seriesName = activity.modelName,
                    modelId = activity.serialNumber,
                    modelName = activity.registerDate,
                    brandName = activity.deleteKey,
                    brandLogo = activity.engineNumber,
                    carImageUrl = activity.vin,
                    engineNumber = if (activity.engineNumberEditText.text.toString() == "无")
                        "*NOECODE*"
                    else
                        activity.engineNumberEditText.text.toString(),
                    vin = activity.vinEditText.text.toString(),
                    registerDate = activity.lastUpdateTime
            )
            // Assigning the trigger value is what hands the new model on; unlike the unchanged
            // branch, the screen stays open here.
            activity.viewModel.carTrigger.value = newCarModel
        } else {
            activity.finish()
        }
        return true
    }
}
