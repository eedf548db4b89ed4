/*
 * Screen for adding a new car to the garage, or for editing one that arrives in the "car" intent
 * extra; a non-null carModel switches the screen into edit mode. In edit mode it shows the stored
 * plate in place of the plate input, pre-fills series, model and mileage, and adds a red delete
 * item to the toolbar. Series and model are picked on routed pages in a cascade: the series result
 * waits in the pending fields while the model page opens, and only an OK model result copies it
 * into the committed fields. Save checks the input, then calls addCar or editCar on
 * GarageViewModel; the add, edit and delete LiveData each set RESULT_OK and finish the screen.
 */
package com.dratetia.module.garage.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import app.garage.carlist.CarEditStateObserver
import app.garage.carlist.CarNumberTypeAdapter
import app.garage.carlist.DeleteCarMenuListener
import app.garage.carlist.GarageBaseActivity
import app.garage.viewmodel.GarageViewModel
import app.result.PayResult
import app.livedata.ChangeObserver
import app.router.CourierRouter
import app.router.RouteRequest
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.LoadingDataTipsView
import com.dratetia.module.garage.model.CLGarageCarModel
import com.dratetia.module.garage.model.CLGarageType
import com.dratetia.module.garage.model.CarNumberType
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView

/**
 * 编辑／添加爱车
 */
class CLGarageEditCarActivity : GarageBaseActivity() {

    /**
     * 车牌输入
     */
    private lateinit var carNumberInputView: CLGarageCarNumberInputView

    /**
     * 车牌组
     */
    private lateinit var carNumberInputGroup: Group

    /**
     * 车牌文字
     */
    private lateinit var carNumberTextView: TextView

    /**
     * 车牌类型
     */
    private lateinit var carTypeTextView: TextView

    /**
     * 车系
     */
    private lateinit var carSeriesTextView: TextView

    /**
     * 车系组
     */
    private lateinit var carSeriesGroup: Group

    /**
     * 车型
     */
    private lateinit var carModelTextView: TextView

    /**
     * 里程
     */
    private lateinit var mileageEditText: EditText

    /**
     * 保存
     */
    private lateinit var saveTextView: TextView

    /**
     * loading
     */
    private lateinit var loadingView: LoadingDataTipsView

    /**
     * 品牌
     */
    private var brandName: String? = null
    /**
     * The committed brand, series and model fields below are the values sent on save; a null one
     * is sent as an empty string through orEmpty.
     */
    private var brandLogo: String? = null

    /**
     * 车系
     */
    private var seriesName: String? = null
    /**
     * Save is blocked while this is null or empty, and clicking the model text passes it to the
     * model page, so in add mode that page opens with a null series until one has been chosen.
     */
    private var seriesId: String? = null
    private var carImageUrl: String? = null

    /**
     * 车型
     */
    private var modelName: String? = null
    /**
     * Save is blocked while this is null or empty; it is set only from an OK model page result or
     * from a restored car.
     */
    private var modelId: String? = null

    /**
     * Temp
     */
    private var pendingBrandName: String? = null
    /**
     * These pending fields hold the series page result until the model page answers, and they are
     * cleared after any model result.
     */
    private var pendingLogo: String? = null
    private var pendingSeriesName: String? = null
    private var pendingSeriesId: String? = null
    private var pendingCarImage: String? = null

    /**
     * Returned from getLayoutId so the base class can inflate this layout.
     */
    private val layoutResId: Int = R.layout.clgarage_activity_edit_car

    /**
     * 车牌类型
     */
    private var carNumberType: CarNumberType = CarNumberType.Small

    /**
     * 爱车
     */
    @JvmField var carModel: CLGarageCarModel? = null

    /**
     * ViewModel
     */
    lateinit var garageViewModel: GarageViewModel

    /**
     * 车牌类型选择
     */
    private val carNumberTypeDialog: Dialog by lazy(LazyThreadSafetyMode.NONE) {
        // The position passed to the click callback indexes this list, so tapping the second row
        // selects Large.
        val items = listOf(
                CarNumberType.Small,
                CarNumberType.Large,
                CarNumberType.Training,
                CarNumberType.Macao,
                CarNumberType.HongKong
        )
        // The lazy delegate builds the dialog on its first show and reuses it afterwards; NONE
        // skips locking because only the UI-thread click listener reads it.
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setAdapter(
                CarNumberTypeAdapter(
                        this, items, this, android.R.layout.simple_list_item_1, android.R.id.text1,
                        items
                )
        ) { _, which ->
            carNumberType = items[which]
            // Choosing any type other than Small also makes save skip the plate input check.
            carTypeTextView.text = carNumberType.typeName
        }
        alertBuilder.create().apply {
            // Called after create and before the first show, so the window content is not set yet,
            // as requestWindowFeature requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun init() {
        carNumberInputView = findViewById(R.id.clgarage_edit_car_number_input)
        carNumberInputGroup = findViewById(R.id.clgarage_edit_car_number_input_group)
        carNumberTextView = findViewById(R.id.clgarage_edit_car_car_number)
        carTypeTextView = findViewById(R.id.clgarage_edit_car_car_number_type)
        carSeriesTextView = findViewById(R.id.clgarage_edit_car_car_series)
        carSeriesGroup = findViewById(R.id.clgarage_edit_car_car_series_group)
        carModelTextView = findViewById(R.id.clgarage_edit_car_model)
        mileageEditText = findViewById(R.id.clgarage_edit_car_mileage)
        saveTextView = findViewById(R.id.clgarage_edit_car_save)
        loadingView = findViewById(R.id.clgarage_loading_view)

        // 点击进入车系选择
        carSeriesTextView.setOnClickListener {
            openCarSeriesPage()
        }

        // 点击进入车型选择
        carModelTextView.setOnClickListener {
            openCarModelPage(seriesId)
        }

        // 选车牌类型
        carTypeTextView.text = carNumberType.typeName
        carTypeTextView.setOnClickListener {
            carNumberTypeDialog.show()
        }

        // 保存，按保存才会进行提交
        saveTextView.setOnClickListener {

            // -- 校验 --

            val checkResult: List<String?>? = when {
                // Only the Small type is checked through the input view; a non-null result counts
                // as a failure, and its second element becomes the toast text.
                carNumberType == CarNumberType.Small -> {
                    carNumberInputView.check()
                }
                else -> {
                    null
                }
            }

            if (checkResult != null) {
                Toast.makeText(this, checkResult[1], Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The checks run in the order plate input, series, model, then final plate, and each
            // failure shows one toast and stops the save.
            if (seriesId.isNullOrEmpty()) {
                Toast.makeText(this, "请选择车系", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (modelId.isNullOrEmpty()) {
                Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // If the input yields null or empty, the stored plate of carModel is used; in add mode
            // carModel is null, so this gives null and the next check stops the save.
            val carNumber = if (carNumberInputView.getCarNumber().isNullOrEmpty()) {
                carModel?.carNumber
            } else {
                carNumberInputView.getCarNumber()
            }

            if (carNumber.isNullOrEmpty()) {
                Toast.makeText(this, "请添加车牌", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // -- 开始编辑 --

            if (carModel != null) {

                // 编辑
                garageViewModel.editCar(
                        brandId = "0",
                        brandName = brandName.orEmpty(),
                        brandLogo = brandLogo.orEmpty(),
                        seriesId = seriesId.orEmpty(),
                        seriesName = seriesName.orEmpty(),
                        carImageUrl = carImageUrl.orEmpty(),
                        carNumberType = carNumberType,
                        carNumber = carNumber,
                        mileage = mileageEditText.text.toString(),
                        modelId = modelId.orEmpty(),
                        modelName = modelName.orEmpty())

            } else {

                // 新增
                garageViewModel.addCar(
                        brandId = "0",
                        brandName = brandName.orEmpty(),
                        brandLogo = brandLogo.orEmpty(),
                        seriesId = seriesId.orEmpty(),
                        seriesName = seriesName.orEmpty(),
                        carImageUrl = carImageUrl.orEmpty(),
                        carNumberType = carNumberType,
                        carNumber = carNumber,
                        mileage = mileageEditText.text.toString(),
                        modelId = modelId.orEmpty(),
                        modelName = modelName.orEmpty())
            }

        }

        // The nullness of this extra is what isEditMode tests, so it must be read before the
        // button text and toolbar are set below.
        carModel = intent.getParcelableExtra("car")
        val garageType = intent.getSerializableExtra("garageType") as? CLGarageType ?: CLGarageType.Default

        // -- 格式化编辑 / 新增爱车 --

        // 编辑状态
        carModel?.also { car ->
            // 设置车牌
            carNumberInputGroup.visibility = View.GONE
            // In edit mode the plate shows as read-only text while the input group stays hidden.
            carNumberTextView.visibility = View.VISIBLE
            carNumberTextView.text = car.carNumber

            // 有车系
            if (!car.seriesId.isNullOrBlank() && car.seriesId != "0") {
                // 显示车系
                carSeriesGroup.visibility = View.VISIBLE
                // Reached only when seriesId is neither blank nor "0"; otherwise series and model
                // stay null, and save demands that both be picked again.
                carSeriesTextView.text = car.seriesName
                // 显示车型
                carModelTextView.text = car.modelName

                // 保存车系车型品牌
                seriesName = car.seriesName
                // Copying into the committed fields lets an unchanged car pass the series and
                // model checks on save.
                seriesId = car.seriesId
                modelName = car.modelName
                modelId = car.modelId
                brandName = car.brandName
                brandLogo = car.brandLogo
                carImageUrl = car.carImageUrl
            }

            // 里程
            car.mileage?.toIntOrNull()?.also {
                // Only mileage that parses as an Int is shown, so "12000" fills the field while
                // "12.5" leaves it empty.
                mileageEditText.setText(it.toString())
            }

            // 车牌类型
            this.carNumberType = car.carNumberType
            carTypeTextView.text = carNumberType.typeName
            car.carNumber.substring(0, 1)
        }

        // 调整上下文案
        saveTextView.text = if (isEditMode()) {
            "保存修改"
        } else {
            "保存"
        }

        // 导航
        toolbar?.also { toolbar ->
            // 编辑爱车模式
            if (isEditMode()) {
                // The menu item gets id 0 and its delete click goes to DeleteCarMenuListener.
                toolbar.setTitle("编辑车辆")
                // The span from 0 to 2 covers both characters of this label, colouring all of it.
                val titleMenuItem = SpannableString("删除")
                titleMenuItem.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F56558")),
                    0,
                    2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                toolbar.menu
                    .add(Menu.NONE, 0, Menu.NONE, titleMenuItem)
                    .setOnMenuItemClickListener(DeleteCarMenuListener(this))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            } else {
                // 添加爱车模式
                toolbar.setTitle("添加车辆")
            }
        }

        // 异步回调
        val viewModelProviders = ViewModelProvider(this, defaultViewModelProviderFactory)
        // The provider is bound to this activity, so the ViewModel and its observers last as long
        // as this screen.
        garageViewModel = viewModelProviders.get(GarageViewModel::class.java)
        garageViewModel.operationState.observe(this, CarEditStateObserver<PayResult>(this))
        // Add, edit and delete each end the screen the same way, so the caller sees RESULT_OK
        // whichever one finished.
        garageViewModel.addedCar.observe(this, ChangeObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })
        garageViewModel.editedCar.observe(this, ChangeObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })
        garageViewModel.deletedCar.observe(this, ChangeObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // An OK series result is only parked here; it is committed after the model page
            // chained below also returns OK.
            REQUEST_CAR_SERIES_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    pendingBrandName = data?.getStringExtra("brandName")
                    pendingSeriesName = data?.getStringExtra("seriesName")
                    pendingSeriesId = data?.getStringExtra("seriesId")
                    pendingLogo = data?.getStringExtra("logo")
                    pendingCarImage = data?.getStringExtra("carImage")
                    // The model page opens straight away with the newly picked series, not the
                    // committed seriesId.
                    openCarModelPage(pendingSeriesId)
                }
            }
            REQUEST_CAR_MODEL_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Each pending value overwrites its field only when non-null, so a model page
                    // opened from the model text, with nothing pending, changes the model alone.
                    pendingBrandName?.also {
                        brandName = it
                    }
                    pendingBrandName?.also {
                        brandName = it
                    }
                    pendingSeriesName?.also {
                        seriesName = it
                    }
                    pendingSeriesId?.also {
                        seriesId = it
                    }
                    pendingLogo?.also {
                        brandLogo = it
                    }
                    pendingCarImage?.also {
                        this.carImageUrl = it
                    }
                    // These are taken from the result even when absent, so a null modelId here
                    // makes the next save fail its check.
                    modelName = data?.getStringExtra("modelName")
                    modelId = data?.getStringExtra("modelId")
                    // The series group is made visible because in add mode it may have been hidden
                    // until a first selection.
                    carSeriesGroup.visibility = View.VISIBLE
                    carSeriesTextView.text = seriesName
                    carModelTextView.text = modelName
                }
                // Cleared whatever the result code, so cancelling the model page throws away the
                // series picked just before it.
                pendingBrandName = null
                pendingLogo = null
                pendingSeriesName = null
                pendingSeriesId = null
                pendingCarImage = null
            }
        }

    }

    /**
     * 打开级联中的车系选择页面
     */
    private fun openCarSeriesPage() {
        val bundle = Bundle()
        // Extras for the routed series page; the result comes back to onActivityResult under
        // REQUEST_CAR_SERIES_CODE.
        bundle.putInt("tag_join_type", 2)
        CourierRouter.instance.openForResult(
                this,
                RouteRequest.Builder().apply { module = "selectCarSeries"; extras = bundle }.build(),
                REQUEST_CAR_SERIES_CODE
        )
    }

    /**
     * 打开级联中的车型选择
     */
    fun openCarModelPage(seriesId: String?) {
        val bundle = Bundle()
        // The series id may be null when no series has been chosen yet.
        bundle.putString("seriesId", seriesId)
        CourierRouter.instance.openForResult(
                this,
                RouteRequest.Builder().apply { module = "selectCarModel"; extras = bundle }.build(),
                REQUEST_CAR_MODEL_CODE
        )
    }

    /**
     * True exactly when a car came in through the "car" extra.
     */
    private fun isEditMode(): Boolean {
        return carModel != null
    }

    companion object {

        const val NONE_VALUE = 0

        /**
         * These JvmStatic accessors let other code reach the private loading and save views of a
         * given instance.
         */
        @JvmStatic
        fun getLoadingView(activity: CLGarageEditCarActivity): LoadingDataTipsView = activity.loadingView

        @JvmStatic
        fun getSaveTextView(activity: CLGarageEditCarActivity): TextView = activity.saveTextView

        /**
         * The two request codes let onActivityResult tell the series result from the model result.
         */
        private const val REQUEST_CAR_SERIES_CODE = 0X65

        private const val REQUEST_CAR_MODEL_CODE = 0X66
    }

}
