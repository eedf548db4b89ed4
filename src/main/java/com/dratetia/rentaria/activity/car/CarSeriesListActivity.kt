/*
 * Hosts a car brand picker with a search box, an indexed brand list and an end-side drawer that
 * holds a series list. init wires the listeners and both RecyclerViews, then subscribes four
 * handlers to the LiveData of one shared CarBrandViewModel. Each handler receives the activity
 * itself, so it reaches the public views, the adapters and carBrands directly. filterBrands
 * narrows the brand adapter's data from carBrands, so it yields nothing until that list has been
 * filled.
 */
package com.dratetia.rentaria.activity.car

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import courier.viewfinder.viewFinder
import app.livedata.ChangeObserver
import app.violation.car.BrandCategoryHandler
import app.violation.car.ClearSearchClickListener
import app.violation.car.SearchEditorActionListener
import app.violation.car.SeriesDrawerListener
import app.violation.car.SeriesListStateHandler
import app.violation.car.SeriesListUpdateHandler
import app.violation.car.SeriesSearchTextWatcher
import app.violation.car.SeriesSelectedHandler
import app.cashwithdraw.CarBrandAdapter
import app.cashwithdraw.CarSeriesAdapter
import app.violation.viewmodel.CarBrandViewModel
import app.brand.decoration.CarBrandHeaderDecoration
import app.brand.decoration.SectionHeaderDecoration
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.CarBrandCategory
import com.dratetia.libraries.clui.sidebar.CLSideBarView
import com.dratetia.libraries.clui.tips.CLContentLoadingView

class CarSeriesListActivity : BaseToolbarActivity() {


    private val layoutId = R.layout.activity_car_series_list

    override fun getLayoutId() = layoutId

    companion object {
        /**
         * Builds an explicit Intent with no extras, and the caller decides how to start it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CarSeriesListActivity::class.java)
        }

    }

    val searchInput by viewFinder<EditText>(R.id.car_series_search_input)

    val cancelSearchTextView by viewFinder<TextView>(R.id.car_series_search_cancel)

    val brandRecyclerView by viewFinder<RecyclerView>(R.id.car_series_car_brand_container)

    private val sideBarView by viewFinder<CLSideBarView>(R.id.car_series_car_brand_index)

    val seriesRecyclerView by viewFinder<RecyclerView>(R.id.car_series_container)

    val drawerLayout by viewFinder<DrawerLayout>(R.id.car_series_drawer)

    val loadingView by viewFinder<CLContentLoadingView>(R.id.loading_view)

    /**
     * The viewModels delegate scopes this to the activity, so both adapters and every observer
     * below share one instance that outlives configuration changes.
     */
    val viewModel by viewModels<CarBrandViewModel>()

    /**
     * Full, unfiltered brand list that filterBrands searches. It starts empty, and nothing in this
     * class adds to it.
     */
    val carBrands = mutableListOf<CarBrandCategory>()

    /**
     * The adapter is created on first access without locking, so it is only safe to touch from the
     * main thread. It shares viewModel with the series adapter.
     */
    val brandAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CarBrandAdapter(viewModel)
    }

    val seriesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CarSeriesAdapter(viewModel)
    }

    override fun init() {
        // The end drawer is locked closed, so users cannot swipe it open; it can still be opened
        // from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
        drawerLayout.addDrawerListener(SeriesDrawerListener(this))
        cancelSearchTextView
            .setOnClickListener(ClearSearchClickListener(this))
        searchInput.addTextChangedListener(SeriesSearchTextWatcher(this))
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this))

        // 配置品牌列表
        brandRecyclerView.layoutManager = LinearLayoutManager(this)
        brandRecyclerView.adapter = brandAdapter
        brandRecyclerView.addItemDecoration(CarBrandHeaderDecoration(this))
        // Hands the side index bar the brand RecyclerView it acts on.
        sideBarView.also {
            it.recyclerView = brandRecyclerView
        }

        // 配置车系型号列表
        seriesRecyclerView.layoutManager = LinearLayoutManager(this)
        seriesRecyclerView.adapter = seriesAdapter
        seriesRecyclerView.addItemDecoration(SectionHeaderDecoration(this))
        toolbar?.setMiddleTitle("选择车型")
        // The observers are bound to this activity's lifecycle, so they stop receiving values once
        // it is destroyed.
        viewModel.state.observe(this, ChangeObserver(SeriesListStateHandler(this)))
        viewModel.brandList.observe(this, ChangeObserver(SeriesListUpdateHandler(this)))
        viewModel.selectedBrand.observe(this, ChangeObserver(BrandCategoryHandler(this)))
        viewModel.selectedSeries.observe(this, ChangeObserver(SeriesSelectedHandler(this)))
    }


    /**
     * Does a case-insensitive substring match on brandName, and a null or empty query restores the
     * full list. For example, query "au" keeps a brand named "Audi" but drops one whose brandName
     * is null, because the null-safe contains yields null and null == true is false.
     */
    fun filterBrands(query: String?) {
        if (query.isNullOrEmpty()) {
            brandAdapter.setData(carBrands)
            return
        }
        val brandList = mutableListOf<CarBrandCategory>().also {
            for (brand in carBrands) {
                if (brand.brandName?.contains(query, true) == true) {
                    it.add(brand)
                }
            }
        }
        // When nothing matches, the adapter gets a single CarBrandCategory whose first argument is
        // "-1" and whose other fields are null, rather than an empty list.
        brandAdapter.setData(brandList.ifEmpty {
            listOf(CarBrandCategory("-1", null, null, null, null))
        })
    }

}
