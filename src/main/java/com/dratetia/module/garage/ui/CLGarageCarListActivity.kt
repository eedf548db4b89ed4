package com.dratetia.module.garage.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.garage.carlist.CarSelectedObserver
import app.garage.carlist.GarageBaseActivity
import app.garage.carlist.LoadMoreListener
import app.garage.carlist.OpenEditCarListener
import app.garage.carlist.adapter.CarAdapter
import app.garage.carlist.decor.TopSpacingDecoration
import app.garage.viewmodel.CarEditViewModel
import app.garage.viewmodel.GarageViewModel
import app.ui.multitype.loadmore.LoadMoreView
import app.ui.multitype.loadmore.binder.CustomViewBinder
import app.ui.multitype.loadmore.placeholder.FooterItem
import com.dratetia.libraries.clui.tips.LoadingDataTipsView
import com.dratetia.module.garage.model.CLGarageCarModel
import com.dratetia.module.garage.model.CLGarageType
import com.dratetia.rentaria.R
import unnamed.GarageCarListObserver
import unnamed.GarageCarListObserver2

/**
 * 车库：爱车列表。分页加载，添加、编辑车辆后刷新；点选一辆车即把它作为结果返回（"car"）
 */
class CLGarageCarListActivity : GarageBaseActivity() {

    /**
     * 车库类型，来自"garageType"，缺省为 [CLGarageType.Default]
     */
    lateinit var garageType: CLGarageType

    lateinit var garageViewModel: GarageViewModel

    private lateinit var adapter: CarAdapter

    private lateinit var footView: LoadMoreView

    private lateinit var loadingView: LoadingDataTipsView

    override fun getLayoutId(): Int {
        return R.layout.clgarage_activity_car_list
    }

    override fun init() {
        garageType = intent.getSerializableExtra("garageType") as? CLGarageType ?: CLGarageType.Default
        toolbar?.setTitle("我的车库")
        loadingView = findViewById(R.id.clgarage_loading_view)

        val recyclerView: RecyclerView = findViewById(R.id.clgarage_car_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(TopSpacingDecoration())
        adapter = CarAdapter(this)
        // 列表底部：加载更多
        footView = LoadMoreView(this, R.drawable.selector_list_item_white_gray)
        footView.setListView(recyclerView)
        footView.setOnMoreListener(LoadMoreListener(this))
        adapter.register(FooterItem::class.java, CustomViewBinder().also { it.view = footView })
        recyclerView.adapter = adapter

        // 添加车辆
        findViewById<View>(R.id.clgarage_car_list_add).setOnClickListener(OpenEditCarListener(this))

        // 编辑、选择车辆
        val carEditViewModel = ViewModelProvider(this).get(CarEditViewModel::class.java)
        carEditViewModel.selectedType.value = garageType
        carEditViewModel.selectedCar.observe(this, CarSelectedObserver<CLGarageCarModel>(this))

        garageViewModel = ViewModelProvider(this, defaultViewModelProviderFactory).get(GarageViewModel::class.java)
        garageViewModel.operationState.observe(this, GarageCarListObserver<Any>(0, this))
        garageViewModel.refreshState.observe(this, GarageCarListObserver<Any>(1, this))
        garageViewModel.loadMoreState.observe(this, GarageCarListObserver<Any>(2, this))
        @Suppress("UNCHECKED_CAST")
        garageViewModel.refreshedCars.observe(this, GarageCarListObserver2<Any>(0, this) as Observer<List<CLGarageCarModel>?>)
        @Suppress("UNCHECKED_CAST")
        garageViewModel.loadedMoreCars.observe(this, GarageCarListObserver2<Any>(1, this) as Observer<List<CLGarageCarModel>?>)
        garageViewModel.refreshCarList(DEFAULT_PAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 添加、102 编辑或删除：车辆有变动时重新加载
        if ((requestCode == 101 || requestCode == 102) && resultCode == Activity.RESULT_OK) {
            garageViewModel.refreshCarList(DEFAULT_PAGE)
        }
    }

    companion object {

        /**
         * 每页车辆数
         */
        const val DEFAULT_PAGE = 20

        @JvmStatic
        fun getLoadingView(activity: CLGarageCarListActivity): LoadingDataTipsView = activity.loadingView

        @JvmStatic
        fun getAdapter(activity: CLGarageCarListActivity): CarAdapter = activity.adapter

        @JvmStatic
        fun getFootView(activity: CLGarageCarListActivity): LoadMoreView = activity.footView
    }
}
