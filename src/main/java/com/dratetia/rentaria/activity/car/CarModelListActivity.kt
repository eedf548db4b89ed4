/*
 * Shows the car models of one series, chosen by the "seriesId" extra, in a vertical list.
 * Observers for load state, results and the selected model are attached first; writing seriesId
 * into the view model's input comes last. The adapter gets the same view model as the handlers.
 */
package com.dratetia.rentaria.activity.car

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.livedata.ChangeObserver
import app.violation.car.CarModelListResultHandler
import app.violation.car.CarModelListStateHandler
import app.violation.car.CarModelSelectedHandler
import app.cashwithdraw.CarModelAdapter
import app.violation.viewmodel.CarModelListViewModel
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.PageAlertView

class CarModelListActivity : BaseToolbarActivity() {

    companion object CarModelLauncher {
        /**
         * The way to supply the "seriesId" extra that init requires.
         */
        fun buildIntent(context: Context, seriesId: String): Intent {
            return Intent(context, CarModelListActivity::class.java).putExtra("seriesId", seriesId)
        }
    }

    override fun getLayoutId() = R.layout.activity_car_model_list

    lateinit var seriesId: String

    val viewModel: CarModelListViewModel by viewModels()

    private val recyclerView
        get() = findViewById<RecyclerView>(R.id.car_model_list_container)

    /**
     * The unsynchronized lazy is built on first access in init, on the main thread.
     */
    val adapter: CarModelAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CarModelAdapter(viewModel)
    }

    fun getLoadingView() = findViewById<PageAlertView>(R.id.loading_view)

    override fun init() {
        // Without the extra the screen finishes and returns, leaving seriesId unset and nothing
        // observed.
        seriesId = intent.getStringExtra("seriesId") ?: run {
            finish()
            return
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        viewModel.state.observe(this, ChangeObserver(CarModelListStateHandler(this)))
        viewModel.resultLiveData.observe(this, ChangeObserver(CarModelListResultHandler(this)))
        viewModel.carModel.observe(this, ChangeObserver(CarModelSelectedHandler(this)))

        // Set after the observers so every response to this input reaches the handlers.
        viewModel.seriesIdInput.value = seriesId
    }
}
