/*
 * Drives a traffic query screen. After a login check, init binds the city and car-type labels and
 * two lists to one CouponActionViewModel, whose editResult, codeResult and actionState go to
 * observer objects built with this activity. The starting city comes from the traffic preferences,
 * or else from the stored platform location, and resetQueryResult starts the query. A city picked
 * in TrafficCityListActivity is shown and saved, then either restarts the query or, once car types
 * are loaded, is pushed into codeInput.
 */
package com.dratetia.rentaria.activity.traffic

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.cache.CacheProvider
import app.net.http.SecurePreferences
import app.common.ActivityUiHelper
import app.violation.car2.LoginManager
import app.traffic.CarTypeAdapter
import app.traffic.CarTypeClickListener
import app.traffic.QueryResultObserver
import app.traffic.QueryStateObserver
import app.traffic.RuleObserver
import app.traffic.TipsScrollListener
import app.traffic.adapter.RuleContentAdapter
import app.traffic.adapter.RuleHeadAdapter
import app.violation.viewmodel.CouponActionViewModel
import app.ui.dialog2.CommonDialog
import com.dratetia.rentaria.App
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.LoadingDataTipsView
import app.traffic.model.CarType

class TrafficQueryActivity : BaseToolbarActivity(), View.OnClickListener {

    lateinit var cityName: TextView
    lateinit var carTypeView: TextView
    lateinit var tipsView: TextView
    lateinit var loadingView: LoadingDataTipsView
    lateinit var ruleRecyclerView: RecyclerView
    lateinit var detailRecyclerView: RecyclerView
    /**
     * Plain Java fields, so outside observer and listener classes can read and assign them
     * directly; init and onActivityResult keep the city name and code in step.
     */
    @JvmField
    var currentCityName: String? = null
    @JvmField
    var cityCode: String? = null
    @JvmField
    var pendingTitle: String? = null
    @JvmField
    var cityLabel: String? = null
    /**
     * Car types for the current city. While this is null or empty, a tap on the car-type label or
     * a new city pick restarts the whole query instead of using it.
     */
    @JvmField
    var cityList: List<CarType>? = null
    @JvmField
    var tipsDialog: Dialog? = null
    @JvmField
    var numTipsEnabled = true
    val viewModel: CouponActionViewModel by viewModels()
    val detailAdapter by lazy { RuleContentAdapter() }
    val ruleAdapter by lazy { RuleHeadAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_traffic_query
    }

    override fun init() {
        // The login result arrives through the callback: success restarts the query and cancel
        // closes the screen. The rest of init runs without waiting for it.
        LoginManager.requireLogin(this, object : LoginManager.LoginCallback {
            override fun onLoginSuccess() {
                resetQueryResult()
            }

            override fun onLoginCancel() {
                finish()
            }
        })

        // 自定义状态栏颜色
        val clColorPrimary = ContextCompat.getColor(this, R.color.clColorPrimary)
        ActivityUiHelper.setStatusBarColor(this, clColorPrimary)
        ActivityUiHelper.setLightStatusBar(this, false)

        toolbar?.setMiddleTitle("限行查询")
        cityName = findViewById(R.id.traffic_city)
        carTypeView = findViewById(R.id.traffic_car_type)
        tipsView = findViewById(R.id.tip)
        loadingView = findViewById(R.id.loadingView)
        detailRecyclerView = findViewById(R.id.content_recyclerView)
        detailRecyclerView.layoutManager = LinearLayoutManager(this)
        detailRecyclerView.adapter = detailAdapter
        ruleRecyclerView = findViewById(R.id.head_recyclrerView)
        ruleRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        ruleRecyclerView.adapter = ruleAdapter
        cityName.setOnClickListener(this)
        carTypeView.setOnClickListener(this)
        tipsView.setOnClickListener(this)

        detailRecyclerView.addOnScrollListener(TipsScrollListener(this))
        // Defaults to true when the key was never written.
        numTipsEnabled = App.appContext.getSharedPreferences("traffic", MODE_PRIVATE).getBoolean("pref_traffic_num_tips", true)
        viewModel.editResult.observe(this, QueryResultObserver(this))
        viewModel.codeResult.observe(this, RuleObserver(this))
        viewModel.actionState.observe(this, QueryStateObserver(this))

        // Saved city from an earlier pick; the empty-string default makes a first run look blank
        // rather than null.
        cityCode = App.appContext.getSharedPreferences("traffic", MODE_PRIVATE).getString("pref_old_city_code", "")
        currentCityName = App.appContext.getSharedPreferences("traffic", MODE_PRIVATE).getString("pref_old_city_name", "")
        // Falls back to the stored platform location only when both saved values are blank; that
        // lookup may itself return null.
        if (currentCityName.isNullOrBlank() && cityCode.isNullOrBlank()) {
            currentCityName = (CacheProvider.getPreferences(this) as SecurePreferences).getString("pre_platform_location_city", null)
            cityCode = (CacheProvider.getPreferences(this) as SecurePreferences).getString("pre_platform_location_city_code", null)
        }

        // If either the name or the code is still blank, the label shows the fixed default city
        // text, although cityCode itself stays as it was.
        cityName.text = if (currentCityName.isNullOrBlank() || cityCode.isNullOrBlank()) "北京" else currentCityName
        resetQueryResult()
        // One-time notice: the flag is written right after show(), so later launches skip it even
        // if the dialog was closed at once.
        if (!App.appContext.getSharedPreferences("traffic", MODE_PRIVATE).getBoolean("pref_traffic_tips", false)) {
            if (tipsDialog == null) {
                tipsDialog = CommonDialog(this, R.style.custom_dialog_style, "温馨提示", true, "部分城市限行政策与车辆动力类型有关，您可以前往车库设置车型，使查询结果更准确", "知道了", null, null, null, false, null)
            }
            tipsDialog?.show()
            App.appContext.getSharedPreferences("traffic", MODE_PRIVATE).edit().putBoolean("pref_traffic_tips", true).apply()
        }
    }

    /**
     * Setting input to null is the single restart step, shared by init, login success, an empty
     * car-type list and a city pick made before car types exist.
     */
    fun resetQueryResult() {
        viewModel.input.value = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result carrying a non-blank city_code counts
        // as a city pick; a blank code changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val cityName = data.getStringExtra("city_name")
            val cityCode = data.getStringExtra("city_code")
            if (!cityCode.isNullOrBlank()) {
                currentCityName = cityName
                this.cityCode = cityCode
                this.cityName.text = cityName ?: ""
                // Example: with car types already loaded, picking a new city sends (new code,
                // cityLabel) to codeInput instead of restarting through input.
                if (cityList.isNullOrEmpty()) {
                    resetQueryResult()
                } else {
                    // 车型列表已加载
                    viewModel.codeInput.value = Pair(this.cityCode, cityLabel)
                }
                // Read after the assignments above, so the pref_old_ keys store the newly picked
                // city, which init restores on the next launch.
                val oldCityName = currentCityName
                val oldCityCode = this.cityCode
                App.appContext.getSharedPreferences("traffic", MODE_PRIVATE).edit().putString("pref_old_city_name", oldCityName).putString("pref_old_city_code", oldCityCode).apply()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.traffic_city -> {
                val i = Intent(this, TrafficCityListActivity::class.java)
                i.putExtra("is_push", "all_list")
                // Request code 1; the settings screen opens the same picker with "push_list"
                // instead of "all_list".
                startActivityForResult(i, 1)
            }
            // With no car types yet, tapping the label restarts the query rather than showing an
            // empty chooser.
            R.id.traffic_car_type -> if (cityList.isNullOrEmpty()) {
                resetQueryResult()
            } else {
                val carTypes = cityList!!
                val builder = AlertDialog.Builder(this)
                builder.setAdapter(CarTypeAdapter(this, carTypes, this, android.R.layout.simple_list_item_1, android.R.id.text1, carTypes), CarTypeClickListener(this, carTypes))
                val dialog = builder.create()
                dialog.show()
            }
            // Hides the tip for this screen instance only; nothing is saved.
            R.id.tip -> tipsView.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a notice that is still showing, so its window does not outlive the activity.
        if (tipsDialog != null && tipsDialog!!.isShowing) {
            tipsDialog?.dismiss()
        }
    }

    companion object {
        private const val initialTab = 0

        /**
         * Static accessors for callers outside the class. Each throws
         * UninitializedPropertyAccessException if used before init has run findViewById.
         */
        @JvmStatic
        fun loadingViewOf(activity: TrafficQueryActivity): LoadingDataTipsView {
            return activity.loadingView
        }

        @JvmStatic
        fun carTypeViewOf(activity: TrafficQueryActivity): TextView {
            return activity.carTypeView
        }
    }
}
