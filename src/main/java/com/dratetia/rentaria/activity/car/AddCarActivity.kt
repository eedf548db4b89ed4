/*
 * Screen where the user enters a car's plate, plate type, engine number and registration date and
 * submits them through ViolationViewModel. init sets the default type label, attaches a click
 * handler object to each input and the submit button, passing this activity to each, and observes
 * the view model's resultState and results. carNumberType and registerTimestamp are plain Java
 * fields and several views have public getters, so the handler classes holding this activity can
 * reach them. On exit, onDestroy records an analytics event for each field still left incomplete.
 */
package com.dratetia.rentaria.activity.car

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import app.base.BaseToolbarActivity
import app.livedata.ChangeObserver
import app.violation.car.AddCarResultCallback
import app.violation.car.AddCarStateObserver
import app.violation.car.CarNumberTypeClickListener
import app.violation.car.EngineNoneClickListener
import app.violation.car.PlateDateClickListener
import app.violation.car.SubmitCarClickListener
import app.violation.viewmodel.ViolationViewModel
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.CarNumberType
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView
import app.analytics2.Analytics

/**
 * 车辆信息录入页面
 */
class AddCarActivity : BaseToolbarActivity() {

    /**
     * Starts the screen with type extra 3 without waiting for a result.
     */
    companion object AddCarLauncher {
        fun startQueryViolation(context: Context) {
            context.startActivity(Intent(context, AddCarActivity::class.java).putExtra("type", 3))
        }
    }

    /**
     * Launch contract for callers that need the new car back; its input becomes the nullable Int
     * "type" extra.
     */
    class AddCarResultContract : ActivityResultContract<Any?, Any>() {

        override fun createIntent(context: Context, input: Any?): Intent {
            // The cast throws ClassCastException if a caller passes a non-Int input; null gives a
            // null extra.
            return Intent(context, AddCarActivity::class.java).putExtra("type", input as Int?)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Any {
            // Result is Pair(resultCode, id): -1 when the intent lacks "carinfo_id", null when no
            // intent came back, e.g. Pair(RESULT_CANCELED, null).
            return Pair(resultCode, intent?.getIntExtra("carinfo_id", -1))
        }
    }

    override fun getLayoutId() = R.layout.activity_add_new_car

    val viewModel: ViolationViewModel by viewModels()

    @JvmField
    var carNumberType: CarNumberType = CarNumberType.Small
    @JvmField
    var registerTimestamp = 0L

    fun getCarNumberInputView() =
        findViewById<CLGarageCarNumberInputView>(R.id.car_number_input)

    private fun getCarTypeTextView() =
        findViewById<TextView>(R.id.car_number_car_type)

    private fun getEngineNumberQuestionIcon() =
        findViewById<ImageView>(R.id.engine_number_question)

    fun getEngineNumberEditText() =
        findViewById<EditText>(R.id.engine_number_input)

    val registerDateView get() = findViewById<TextView>(R.id.register_date)

    private fun getCommitTextView() =
        findViewById<TextView>(R.id.car_input_confirm)

    fun getLoadingView() = findViewById<CLContentLoadingView>(R.id.loading_view)

    override fun init() {
        toolbar?.setMiddleTitle("添加车辆")
        getCarTypeTextView().text = carNumberType.typeName
        getEngineNumberQuestionIcon().setOnClickListener(EngineNoneClickListener(this))
        getCarTypeTextView().setOnClickListener(CarNumberTypeClickListener(this))
        getCommitTextView().setOnClickListener(SubmitCarClickListener(this))
        registerDateView.setOnClickListener(PlateDateClickListener(this))
        Analytics.onEventValue(this, "100_add_car", "添加车辆页面进入")

        // resultState goes straight to AddCarStateObserver, while results passes through
        // ChangeObserver before reaching AddCarResultCallback.
        viewModel.resultState.observe(this, AddCarStateObserver(this))
        viewModel.results.observe(this, ChangeObserver(AddCarResultCallback(this)))
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the views are still reachable; each incomplete field logs
        // its own event under "100_add_car".
        if (!getCarNumberInputView().checkInput().isPassed) {
            Analytics.onEventValue(this, "100_add_car", "退出时车牌不全")
        }
        if (getEngineNumberEditText().text.isBlank()) {
            Analytics.onEventValue(this, "100_add_car", "返回时发动机号为空")
        }
        if (registerTimestamp == 0L) {
            Analytics.onEventValue(this, "100_add_car", "返回时注册日期为空")
        }
        super.onDestroy()
    }
}
