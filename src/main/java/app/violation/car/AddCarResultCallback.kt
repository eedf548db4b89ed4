/*
 * Closes the add-car screen once a car has been saved. It hides the soft keyboard, then reports
 * the car according to the launching intent's integer extra "type", logs an analytics event and
 * finishes the activity. Type 2 returns the car id as a result, type 3 posts the car on the
 * default EventBus, and any other value, including the default -1, does neither.
 */
package app.violation.car

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.analytics2.Analytics
import app.carevent.EventAddCarAndViolation
import com.dratetia.rentaria.activity.car.AddCarActivity
import com.dratetia.rentaria.model.CarModel
import org.greenrobot.eventbus.EventBus

class AddCarResultCallback(
        private val activity: AddCarActivity
) : (CarModel) -> Unit {

    override fun invoke(carModel: CarModel) {
        //隐藏键盘
        val contentView = activity.findViewById<View>(android.R.id.content)
        val imm = contentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(contentView.windowToken, 0)
        //判断添加的请求类型
        val type = activity.intent.getIntExtra("type", -1)
        if (type == 2) {
            val data = Intent()
            data.putExtra("carinfo_id", carModel.id)
            // The result has to be set before finish() below, or the caller receives no data.
            activity.setResult(Activity.RESULT_OK, data)
        } else if (type == 3) {
            EventBus.getDefault().post(EventAddCarAndViolation(carModel))
        }
        Analytics.onEventValue(activity, "100_add_car", "添加车辆完成")
        activity.finish()
    }
}
