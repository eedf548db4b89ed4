/*
 * Manages an on/off setting and its city. init binds the views and hands refreshResult, enabled
 * and actionState to observer objects built with this activity. It then asks for current data by
 * setting refreshTrigger. Turning the switch on first goes through TrafficCityListActivity, and
 * the picked city then feeds updateTrafficSwitch, which posts the request to checkResult. Turning
 * it off posts directly without a city.
 */
package com.dratetia.rentaria.activity.traffic

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.base.BaseToolbarActivity
import app.router.CourierRouter
import app.traffic.SettingCityObserver
import app.traffic.SettingStateObserver
import app.traffic.SwitchObserver
import app.violation.viewmodel.CouponActionViewModel
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CLSwitch
import com.dratetia.libraries.clui.tips.LoadingDataTipsView
import com.dratetia.support.courier.ClfeedbackCourierClient

class TrafficSettingActivity : BaseToolbarActivity(), View.OnClickListener {

    lateinit var trafficSwitch: CLSwitch
    lateinit var switchContainer: RelativeLayout
    private lateinit var cityContainer: RelativeLayout
    lateinit var cityNameView: TextView
    private lateinit var loadingView: LoadingDataTipsView
    /**
     * Filled from the picked city before a switch-on request. pendingOpen holds the state last
     * requested through updateTrafficSwitch.
     */
    @JvmField var cityName: String? = null
    @JvmField var cityCode: String? = null
    @JvmField var pendingOpen = false
    private val viewModel: CouponActionViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.activity_traffic_setting
    }

    override fun init() {
        toolbar?.title = "设置"
        switchContainer = findViewById(R.id.rl_switch)
        trafficSwitch = findViewById(R.id.traffic_switch)
        cityContainer = findViewById(R.id.rl_city)
        cityNameView = findViewById(R.id.traffic_city)
        val helpView = findViewById<TextView>(R.id.traffic_help)
        loadingView = findViewById(R.id.loading_view)
        switchContainer.setOnClickListener(this)
        helpView.setOnClickListener(this)
        cityContainer.setOnClickListener(this)
        viewModel.refreshResult.observe(this, SettingCityObserver(this))
        viewModel.enabled.observe(this, SwitchObserver(this))
        viewModel.actionState.observe(this, SettingStateObserver(this))
        // Setting Unit is only a signal; the value carries no data.
        viewModel.refreshTrigger.value = Unit
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.traffic_help -> {
                val client = CourierRouter.instance.getService(ClfeedbackCourierClient::class.java)
                // If the feedback client is absent, the tap does nothing.
                client?.enterFillFeedbackActivity(this, "17", null, null)
            }
            // If the switch is on, a tap turns it off at once. If it is off, a city must be picked
            // first, and switching on happens in onActivityResult.
            R.id.rl_switch -> if (trafficSwitch.isChecked) {
                updateTrafficSwitch(false)
            } else {
                openCityList()
            }
            R.id.rl_city -> openCityList()
        }
    }

    private fun updateTrafficSwitch(isOpen: Boolean) {
        pendingOpen = isOpen
        // Blocks taps on the switch row while a request is pending. Nothing in this class enables
        // it again, so that is left to the code that reacts to the result.
        switchContainer.isEnabled = false
        // Example: turning on with code C posts (true, C); turning off posts (false, null).
        viewModel.checkResult.value = Pair(isOpen, if (isOpen) cityCode else null)
    }

    private fun openCityList() {
        val intent = Intent(this, TrafficCityListActivity::class.java)
        intent.putExtra("is_push", "push_list")
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val cityName = data.getStringExtra("city_name")
            val cityCode = data.getStringExtra("city_code")
            // A cancelled pick or a blank code leaves the switch untouched, so turning on needs a
            // valid city.
            if (!cityCode.isNullOrBlank()) {
                this.cityName = cityName
                this.cityCode = cityCode
                updateTrafficSwitch(true)
            }
        }
    }

    companion object {
        @JvmStatic
        fun setCityContainerVisible(activity: TrafficSettingActivity, visible: Boolean) {
            activity.cityContainer.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun getLoadingView(activity: TrafficSettingActivity): LoadingDataTipsView {
            return activity.loadingView
        }
    }
}
