/*
 * Sets up a city picker: a RecyclerView whose adapter sends picks to CityPickResultHandler, with
 * section headers drawn by SectionHeaderDecoration. It then observes the view model's items and
 * action state. The observers are registered before the query is set, so they receive the results
 * that the query triggers.
 */
package com.dratetia.rentaria.activity.traffic

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.traffic.CityListObserver
import app.traffic.CityListStateObserver
import app.traffic.CityNameProvider
import app.traffic.CityPickResultHandler
import app.traffic.SectionHeaderDecoration
import app.traffic.adapter.CityListAdapter
import app.traffic.model.CityInfo
import app.violation.viewmodel.CouponActionViewModel
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.LoadingDataTipsView

/**
 * 城市选择页
 */
class TrafficCityListActivity : BaseToolbarActivity() {

    /**
     * The view model is scoped to this activity, so it survives configuration changes.
     */
    val viewModel by viewModels<CouponActionViewModel>()
    @JvmField
    val cities = ArrayList<CityInfo>()
    /**
     * Because of lazy, the adapter is built on first access in init, when `this` is ready to be
     * passed to the handler.
     */
    val cityAdapter by lazy { CityListAdapter(CityPickResultHandler(this)) }
    /**
     * Reading this before init assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var loadingView: LoadingDataTipsView
    @JvmField
    var isPush: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_traffic_city_list
    }


    override fun init() {
        isPush = intent.getStringExtra("is_push")
        toolbar?.setMiddleTitle("选择城市")
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        loadingView = findViewById(R.id.loadingView)
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = cityAdapter
        recyclerView.addItemDecoration(SectionHeaderDecoration(this, CityNameProvider(this)))
        viewModel.items.observe(this, CityListObserver(this))
        viewModel.actionState.observe(this, CityListStateObserver(this))
        // If the "is_push" extra is missing, the query is set to null.
        viewModel.query.value = isPush
    }
}
