/*
 * Edits one car. It reads a car id or plate number from the launching Intent and closes at once if
 * neither is usable. Otherwise it sets up a disabled save menu item, click listeners, and the
 * carTypeLauncher and modelLauncher result launchers. Loading and save results flow from
 * ViolationViewModel4's LiveData into handlers that each receive this activity and work on its
 * public views and @JvmField fields. The query is triggered only after every observer is attached,
 * and the launchers are unregistered in onDestroy.
 */
package com.dratetia.rentaria.activity.car

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import app.base.BaseToolbarActivity
import courier.viewfinder.viewFinder
import app.livedata.ChangeObserver
import e.a.d.ui.ToolbarMenuUtils
import app.violation.car.DatePickerClickListener
import app.violation.car.DeleteCarClickListener
import app.violation.car.EditCarStateHandler
import app.violation.car.EditEngineNoneClickListener
import app.violation.car.FinishActivityAction
import app.violation.car.SaveCarMenuListener
import app.violation.viewmodel.ViolationViewModel4
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.CarModel
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView
import unnamed.CarModelLoadedLambda
import unnamed.CarSelectResultCallback
import unnamed.EditCarButtonClickListener

class EditCarActivity : BaseToolbarActivity() {

    private val layoutId = R.layout.activity_edit_car

    override fun getLayoutId() = layoutId

    val carNumberInputView by viewFinder<CLGarageCarNumberInputView>(R.id.car_number_input)

    val carTypeTextView by viewFinder<TextView>(R.id.car_number_car_type)

    private val engineNumberQuestionIcon by viewFinder<ImageView>(R.id.engine_number_question)

    val engineNumberEditText by viewFinder<EditText>(R.id.engine_number_input)

    private val vinQuestionIcon by viewFinder<ImageView>(R.id.vin_question)

    val vinEditText by viewFinder<EditText>(R.id.vin_input)

    val registerDateView by viewFinder<TextView>(R.id.register_date)

    val serialView by viewFinder<TextView>(R.id.serial)

    val modelView by viewFinder<TextView>(R.id.model)

    val modelGroup by viewFinder<Group>(R.id.model_group)

    val deleteTextView by viewFinder<TextView>(R.id.car_delete)

    val loadingView by viewFinder<CLContentLoadingView>(R.id.loading_view)

    val viewModel by viewModels<ViolationViewModel4>()


    /**
     * -1 marks an absent id and matches the default passed to getIntExtra in init.
     */
    var carId = -1

    var carNumber: String? = null

    /**
     * Reading this before something assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var car: CarModel

    @JvmField
    var carTypeLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var modelLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var isModified = false

    /**
     * Assigned in init from the chained calls. setEnabled returns the item, so this holds the
     * added save item.
     */
    lateinit var saveMenuItem: MenuItem

    @JvmField
    var lastUpdateTime = 0L


    @JvmField
    var carType: String? = null
    @JvmField
    var serialNumber: String? = null
    @JvmField
    var modelName: String? = null
    @JvmField
    var registerDate: String? = null
    @JvmField
    var deleteKey: String? = null
    @JvmField
    var engineNumber: String? = null
    @JvmField
    var vin: String? = null

    companion object {}

    /**
     * Hides the soft keyboard using the content view's window token before finishing, so the
     * keyboard does not linger. This also runs for the early finish in init.
     */
    override fun finish() {
        val view = findViewById<View>(android.R.id.content)
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        super.finish()
    }

    override fun init() {
        // -1 is both the missing-extra default and the no-id marker tested just below.
        this.carId = intent.getIntExtra("carId", -1)
        this.carNumber = intent.getStringExtra("carNumber")
        // isNullOrBlank also treats a whitespace-only plate as missing. With nothing to edit, the
        // activity closes before any view, launcher or observer is set up.
        if (carId == -1 && carNumber.isNullOrBlank()) {
            finish()
            return
        }

        saveMenuItem = ToolbarMenuUtils.addTextMenu(titleBar, 0, 0, 0, "保存")
            .setOnMenuItemClickListener(SaveCarMenuListener(this))
            .setEnabled(false)
        titleBar.setMiddleTitle("编辑车辆")
        engineNumberQuestionIcon.setOnClickListener(EditEngineNoneClickListener(this))
        vinQuestionIcon.setOnClickListener(EditCarButtonClickListener(0, this))
        deleteTextView.setOnClickListener(DeleteCarClickListener(this))
        registerDateView.setOnClickListener(DatePickerClickListener(this))
        serialView.setOnClickListener(EditCarButtonClickListener(1, this))
        modelView.setOnClickListener(EditCarButtonClickListener(2, this))
        // Delete starts disabled, like save, and nothing in init enables either one.
        deleteTextView.isEnabled = false

        // registerForActivityResult must be called before the activity reaches STARTED. The first
        // argument, 0 or 1, tells the two CarSelectResultCallback instances apart.
        carTypeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CarSelectResultCallback(0, this))
        modelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CarSelectResultCallback(1, this))

        viewModel.stateLiveData.observe(this, ChangeObserver(EditCarStateHandler(this)))
        viewModel.countResult.observe(this, ChangeObserver(CarModelLoadedLambda(0, this)))
        viewModel.carResult.observe(this, ChangeObserver(CarModelLoadedLambda(1, this)))
        viewModel.recordResult.observe(this, ChangeObserver(FinishActivityAction(this)))
        // The trigger is set last so the observers above are already attached when results arrive.
        // An id takes precedence when both an id and a plate are supplied.
        if (carId != -1) {
            viewModel.queryTrigger.value = carId
        } else if (!carNumber.isNullOrBlank()) {
            viewModel.queryTrigger.value = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null-safe calls cover the early finish in init, where the method returns before the
        // launchers are assigned.
        carTypeLauncher?.unregister()
        modelLauncher?.unregister()
    }

}
