/*
 * Lets the user fill in vehicle details and set up yearly-inspection reminders for one car number.
 * init reads the car number and title from the intent, logs analytics, binds views, and attaches
 * click listeners and two LiveData observers. It then sets the view model's car-number trigger to
 * request data. The listener and observer classes each receive the activity itself, and the state
 * they can reach, such as seatLimit, beforeDays and registerDateMillis, is exposed as plain Java
 * fields through @JvmField. submitSubscribe packs those values and the switch states into a
 * SetRemindInfo for the view model, while updateRemindView toggles the reminder section and the
 * masked phone label.
 */
package com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import app.account.LoginChecker
import app.analytics2.Analytics
import app.router.CourierRouter
import app.ui.base.BaseActivity
import app.viewmodel.InspectionViewModel
import app.zalrador.remind.BeforeDaysDialogListener
import app.zalrador.remind.DayCountDialogListener
import app.zalrador.remind.RemindInfoObserver
import app.zalrador.remind.RemindSwitchClickListener
import app.zalrador.remind.SaveResultObserver
import app.zalrador.remind.SeatsDialogListener
import app.zalrador.remind.UseNatureDialogListener
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CLSwitch
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import com.dratetia.support.courier.AppCourierClient
import kotlin.jvm.JvmStatic
import unnamed.RemindSettingClickListener

class CLCSRemindSettingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun start(context: Context, carNumber: String?, title: String) {
            context.startActivity(Intent(context, CLCSRemindSettingActivity::class.java).apply {
                putExtra("extra_add_carn", carNumber)
                putExtra("extra_add_title", title)
            })
        }
    }

    var carNumber: String = ""
    /**
     * Zero until a date is chosen; submitSubscribe refuses to proceed while it is 0 or negative.
     */
    @JvmField var registerDateMillis: Long = 0

    /**
     * Each current value starts as one entry of its options array: "5" is in seatOptions,
     * useNature equals useNatureOptions[1], and beforeDays and remindTimes start at their arrays'
     * first entries.
     */
    @JvmField var seatLimit: String = "5"
    @JvmField val seatOptions: Array<String> = arrayOf("4", "5", "6", "7", "8", "9")
    @JvmField var useNature: String = "非营运"
    @JvmField val useNatureOptions: Array<String> = arrayOf("营运", "非营运")
    @JvmField var beforeDays: String = "10"
    @JvmField val beforeDaysOptions: Array<String> = arrayOf("10", "20", "30", "40", "50", "60")
    @JvmField var remindTimes: String = "1"
    @JvmField val remindTimesOptions: Array<String> = arrayOf("1", "2", "3", "4", "5")
    lateinit var titleCurrent: String

    lateinit var registerDateView: View
    lateinit var ivRegisterDateQa: ImageView
    lateinit var tvRegis: TextView
    lateinit var seatsNumberBaseView: View
    lateinit var seatsNumberView: TextView
    lateinit var useNatureBase: View
    lateinit var useNatureView: TextView
    lateinit var noAccidentBase: View
    lateinit var noAccident: CLSwitch
    lateinit var switch: CLSwitch
    lateinit var rlPhone: View
    lateinit var tvPhone: TextView
    lateinit var tvDate: TextView
    lateinit var tvNumber: TextView
    lateinit var daysView: View
    lateinit var numberView: View
    lateinit var remindView: Group
    lateinit var applyView: TextView
    lateinit var loadingView: CLContentLoadingView


    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    val viewModel: InspectionViewModel by viewModels()
    /**
     * Resolved when the activity object is constructed; the !! throws NullPointerException at once
     * if the router returns no service.
     */
    @JvmField val appClient: AppCourierClient =
        CourierRouter.instance.getService(AppCourierClient::class.java)!!

    override fun init() {
        Analytics.onEventValue(this, "708_nianjian3.0",
            "补充信息曝光")

        carNumber = intent.getStringExtra("extra_add_carn") ?: ""
        titleCurrent = intent.getStringExtra("extra_add_title") ?: "补充信息"
        toolbar.setTitle(titleCurrent)

        // A missing title extra falls back to the default title, which matches the second branch;
        // any title other than the first two logs the third event.
        val analyticsId = when (titleCurrent) {
            "立即补充" -> {
                "无注册日期_立即补充点击"
            }
            "补充信息" -> {
                "补充信息点击"
            }
            else -> {
                "编辑信息点击"
            }
        }
        Analytics.onEventValue(this, "2020_nianjian4.0", analyticsId)

        // Must run before initDefaultValue and the listeners below, which touch lateinit views
        // that would otherwise throw UninitializedPropertyAccessException.
        assignViews()
        initDefaultValue()

        // One listener class serves four views, told apart by the integer: 0 for the register-date
        // row, 1 for its help icon, 2 for the no-accident row and 3 for the apply button.
        registerDateView.setOnClickListener(RemindSettingClickListener(0, this))
        ivRegisterDateQa.setOnClickListener(RemindSettingClickListener(1, this))
        seatsNumberBaseView.setOnClickListener(SeatsDialogListener(this))
        useNatureBase.setOnClickListener(UseNatureDialogListener(this))
        noAccidentBase.setOnClickListener(RemindSettingClickListener(2,this))
        rlPhone.setOnClickListener(RemindSwitchClickListener(this))
        numberView.setOnClickListener(DayCountDialogListener(this))
        daysView.setOnClickListener(BeforeDaysDialogListener(this))
        applyView.setOnClickListener(RemindSettingClickListener(3, this))

        // Both observers are tied to this activity's lifecycle, so they receive updates only while
        // it is active and are removed when it is destroyed.
        viewModel.inspectionInfo.observe(this, RemindInfoObserver(this))
        viewModel.setRemindResult.observe(this, SaveResultObserver(this))

        loadCarInfo()
    }

    fun loadCarInfo() {
        // No code in this class hides the loading view again once it is shown.
        loadingView.show()
        // The car data is requested only by assigning the trigger, so this method returns without
        // waiting for a result.
        viewModel.carNumberTrigger.value = carNumber
    }

    private fun assignViews() {
        registerDateView = findViewById(R.id.clcs_dialog_input_register_date_label)
        ivRegisterDateQa = findViewById(R.id.clcs_dialog_input_register_qa)
        tvRegis = findViewById(R.id.tv_regis)
        seatsNumberBaseView = findViewById(R.id.clcs_seats_number_base)
        seatsNumberView = findViewById(R.id.clcs_seats_number)
        useNatureBase = findViewById(R.id.clcs_use_nature_base)
        useNatureView = findViewById(R.id.clcs_use_nature)
        noAccidentBase = findViewById(R.id.clcs_no_accident_base)
        noAccident = findViewById(R.id.clcs_no_accident)
        tvPhone = findViewById(R.id.tv_title_phone)
        switch = findViewById(R.id.switch_view)
        daysView = findViewById(R.id.clcs_date)
        tvDate = findViewById(R.id.tv_date)
        numberView = findViewById(R.id.clcs_number)
        tvNumber = findViewById(R.id.tv_number)
        remindView = findViewById(R.id.cl_remind)
        applyView = findViewById(R.id.button_apply)
        rlPhone = findViewById(R.id.cloc_phone)
        loadingView = findViewById(R.id.clcs_remind_loading)
    }

    private fun initDefaultValue() {
        // The reminder switch and section start from LoginChecker.isRemindEnabled rather than from
        // anything loaded for this car.
        updateRemindView(LoginChecker.isRemindEnabled(this))
    }

    fun submitSubscribe() {
        // With the default registerDateMillis of 0, the user only gets a toast and nothing is
        // sent.
        if (registerDateMillis <= 0) {
            Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show()
            return
        }
        // Looks up the car by number in the client's car map; if the map or the entry is null, the
        // method ends silently without showing loading or sending anything.
        val carInfo = appClient.bisCarInfo?.get(carNumber) as Map<*, *>?
        carInfo?.also { car ->
            loadingView.show()
            // Missing "type" or "photoId" entries become empty strings.
            val model = car["type"] as String? ?: ""
            val trim = car["photoId"] as String? ?: ""
            // Encodes use nature as 1 when it equals useNatureOptions[1] (the default, so 1 unless
            // changed) and 0 otherwise. The no-accident switch becomes Int 1/0 and the reminder
            // switch String "1"/"0"; phone, beforeDays and remindTimes pass through as strings.
            viewModel.setRemindTrigger.value =
                InspectionViewModel.SetRemindInfo(
                    carNumber, registerDateMillis, model, trim, seatLimit,
                    if (useNature == useNatureOptions[1]) 1 else 0,
                    if (noAccident.isChecked) 1 else 0,
                    if (switch.isChecked) "1" else "0",
                        LoginChecker.getPhone(this),
                        beforeDays,
                        remindTimes
                )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.clcs_activity_remind_setting
    }


    /**
     * Keeps the reminder switch, the reminder group and the phone label in step: true checks and
     * shows them, false unchecks and hides them.
     */
    fun updateRemindView(isVis: Boolean) {
        if (isVis) {
            switch.isChecked = true
            remindView.visibility = View.VISIBLE
            tvPhone.visibility = View.VISIBLE
            val phone: String = LoginChecker.getPhone(this)
            // Masks characters 3 to 6: for example, "12345678901" becomes the label's fixed text
            // followed by "123****8901". A phone of 7 characters or fewer leaves the label text
            // unchanged.
            if(phone.length> 7) {
                tvPhone.text = StringBuilder("被提醒手机号")
                    .append(phone.substring(0, 3)).append("****").append(phone.substring(7,phone.length)).toString()
            }
        } else {
            switch.isChecked = false
            remindView.visibility = View.GONE
            tvPhone.visibility = View.GONE
        }
    }
}
