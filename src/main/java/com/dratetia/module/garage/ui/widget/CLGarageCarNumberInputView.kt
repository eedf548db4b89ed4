/*
 * Lays out a horizontal licence-plate entry made of a province-abbreviation label, an edit field
 * for the rest of the plate, and a suffix label that only some plate types show. Construction
 * inflates the layout, wires a keyboard to the province label, recolors as the user types, and
 * picks a default abbreviation by reading an asset list and checking a cached location preference.
 * Setting carNumberType changes the suffix and colors. checkInput validates the field by type,
 * check and getCarNumber wrap it for edit pages, and getInputCarNumber joins the three pieces.
 */
package com.dratetia.module.garage.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.dratetia.rentaria.R
import com.dratetia.module.garage.model.CarNumberType

import app.garage.input.KeyboardProvider
import app.cache.CacheProvider
import app.lib.garage.car.model.ProvinceInfo
import app.garage.carlist.CarNumberKeyboard

import java.io.BufferedReader
import java.io.InputStreamReader

class CLGarageCarNumberInputView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Built on first use with no locking, so it expects main-thread access. The province label's
     * click and checkInput's blank-province branch both show it.
     */
    private val selectCarProvinceDialog: CarNumberKeyboard by lazy(LazyThreadSafetyMode.NONE, KeyboardProvider(this))

    fun getProvinceDialog(): CarNumberKeyboard = selectCarProvinceDialog
    lateinit var provinceAbbreviationTextView: TextView
    lateinit var carPlateNumberEditText: EditText
    private val carPlateExtraTextView: TextView

    /**
     * While false, assignments to carNumberType are ignored entirely, so the stored type, the
     * suffix label and the colors all stay as they were.
     */
    var typeSettable = true

    /**
     * Only Training, HongKong and Macao show the suffix label, each with one fixed character.
     * Every other type hides it. The colors are recomputed after each accepted assignment.
     */
    var carNumberType: CarNumberType = CarNumberType.Small
        set(value) {
            if (typeSettable) {
                field = value
                when (value) {
                    CarNumberType.NewEnergy -> {
                        carPlateExtraTextView.isVisible = false
                    }
                    CarNumberType.BigNewEnergy -> {
                        carPlateExtraTextView.isVisible = false
                    }
                    CarNumberType.Training -> {
                        carPlateExtraTextView.isVisible = true
                        carPlateExtraTextView.text = "学"
                    }
                    CarNumberType.HongKong -> {
                        carPlateExtraTextView.isVisible = true
                        carPlateExtraTextView.text = "港"
                    }
                    CarNumberType.Macao -> {
                        carPlateExtraTextView.isVisible = true
                        carPlateExtraTextView.text = "澳"
                    }
                    else -> {
                        carPlateExtraTextView.isVisible = false
                    }
                }
                updateColors()
            }
        }

    init {
        // Inflation must come before the findViewById calls. carPlateExtraTextView is a non-null
        // val assigned here, so the type setter is only usable once init has finished.
        inflate(context, R.layout.clgarage_widget_car_number_input, this)
        provinceAbbreviationTextView = findViewById(R.id.clgarage_car_input_province_abbreviation)
        carPlateNumberEditText = findViewById(R.id.clgarage_car_input_car_number)
        carPlateExtraTextView = findViewById(R.id.clgarage_edit_car_car_number_extra)
        // The double bang throws if the drawable cannot be loaded. It is tinted white and set as
        // the end-side compound drawable of the province label.
        val dropdownDrawable = ResourcesCompat.getDrawable(resources, R.drawable.clgarage_svg_triangle_down, null)!!
        dropdownDrawable.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        provinceAbbreviationTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropdownDrawable, null)
        provinceAbbreviationTextView.setOnClickListener {
            selectCarProvinceDialog.show()
        }

        // AllCaps upper-cases typed letters and LengthFilter stops input at 7 characters, so a
        // Small plate reaches its special color only when the field is full.
        carPlateNumberEditText.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(7))
        carPlateNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank text skips recoloring, so clearing the field keeps the colors from the
                // last non-blank state.
                if (s.isNullOrBlank()) return
                updateColors()
            }

        })
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.clgarage_shape_input_car_number_bg)
        // Each line is split on commas after dropping trailing empty fields. For example, " X , Y
        // ,Z," gives three parts, with name "X" and abbreviation "Y". Lines that do not have 3 or
        // 4 parts are still added, with name and abbreviation unset.
        val availableProvinces = ArrayList<ProvinceInfo>()
        try {
            val reader = BufferedReader(InputStreamReader(this.context.assets.open("QCPProvinceCityConfig.txt")))
            while (true) {
                val line = reader.readLine()
                // readLine returns null at end of file, and isEmpty treats that as empty. So
                // reading stops at end of file or at the first blank line, and any exception keeps
                // only the entries read so far.
                if (TextUtils.isEmpty(line)) {
                    break
                }
                val parts = line.split(",").dropLastWhile { it.isEmpty() }
                val info = ProvinceInfo()
                // remaining columns are trimmed but not stored
                if (parts.size == 3) {
                    info.name = parts[0].trim { it <= ' ' }
                    info.abbreviation = parts[1].trim { it <= ' ' }
                    parts[2].trim { it <= ' ' }
                } else if (parts.size == 4) {
                    info.name = parts[0].trim { it <= ' ' }
                    info.abbreviation = parts[1].trim { it <= ' ' }
                    parts[2].trim { it <= ' ' }
                    parts[3].trim { it <= ' ' }
                }
                availableProvinces.add(info)
            }
            reader.close()
        } catch (e: Exception) {
        }
        // The default abbreviation comes from the first rule that applies. A cached province is
        // matched by name, falling back to the first entry when no name matches. With no cached
        // value, the entry at defaultIndex is used. With no entries at all, a fixed abbreviation
        // is used.
        val defaultProvince: String?
        if (availableProvinces.isNotEmpty()) {
            val currentProvince = CacheProvider.getPreferences(this.context).getString("pre_location_province", null)
            if (!currentProvince.isNullOrBlank()) {
                // This removes every occurrence of either bracketed character, wherever it
                // appears. The trim then strips only characters below the space character, so
                // ordinary spaces are kept.
                val pureProvinceName = currentProvince.replace("[省市]".toRegex(), "")
                val provinceNameTrimmed = pureProvinceName.trim { it < ' ' }
                val result = availableProvinces.firstOrNull { it.name == provinceNameTrimmed }
                defaultProvince = if (result != null) {
                    result.abbreviation
                } else {
                    availableProvinces[0].abbreviation
                }
            } else {
                defaultProvince = availableProvinces[defaultIndex].abbreviation
            }
        } else {
            defaultProvince = "沪"
        }
        provinceAbbreviationTextView.text = defaultProvince
    }

    /**
     * A blank province both fails and opens the keyboard. After that, the rule depends on the
     * plate type, and only the last branch uses a pattern.
     */
    fun checkInput(): CheckInputResult {
        val selectedProvince = provinceAbbreviationTextView.text
        if (selectedProvince.isBlank()) {
            selectCarProvinceDialog.show()
            return CheckInputResult(false, "请选择正确的车牌归属地")
        }
        val carNumber = carPlateNumberEditText.text.toString()
        when (carNumberType) {
            CarNumberType.HongKong, CarNumberType.Macao -> {
                // HongKong and Macao pass only when the number is at most 5 characters, the
                // province label equals the one fixed character, and the number starts with "Z".
                // Any other case fails.
                if (carNumber.length <= 5) {
                    val province = provinceAbbreviationTextView.text.toString()
                    if (province == "粤" && carNumber.startsWith("Z")) {
                    } else {
                        return CheckInputResult(false, "请输入正确的车牌号码")
                    }
                } else {
                    return CheckInputResult(false, "请输入正确的车牌号码")
                }
            }
            CarNumberType.Training -> {
                // Training fails only when the number is longer than 5 characters, so an empty
                // number passes this branch.
                if (carNumber.length > 5) {
                    return CheckInputResult(false, "请输入正确的车牌号码")
                }
            }
            else -> {
                // The pattern needs a letter followed by 5 or 6 letters or digits. "A12345" (6
                // characters) passes, while "A1234" and "12345A" fail.
                val pattern = Regex("[a-zA-Z][0-9A-Za-z]{5,6}")
                if (pattern.matches(carNumber)) {
                } else {
                    return CheckInputResult(false, "请输入正确的车牌号码")
                }
            }
        }
        return CheckInputResult(true)
    }

    /**
     * 编辑页的校验：未输入号码（编辑时沿用原车牌）或号码正确时为 null，否则为 [号码, 提示]
     */
    fun check(): List<String?>? {
        // An empty number returns null before checkInput runs, so no validation happens and no
        // keyboard is shown. Otherwise the result is null on success, or the full plate plus the
        // error message.
        val carNumber = getCarNumber() ?: return null
        val result = checkInput()
        return if (result.isPassed) null else listOf(carNumber, result.errorMessage)
    }

    /**
     * 输入的完整车牌，未输入号码时为 null
     */
    fun getCarNumber(): String? = if (carPlateNumberEditText.text.isNullOrEmpty()) null else getInputCarNumber()

    /**
     * errorMessage defaults to empty, which is what passing results carry.
     */
    @Suppress("SameParameterValue")
    data class CheckInputResult(val isPassed: Boolean, val errorMessage: String = "")

    /**
     * 更新颜色
     */
    private fun updateColors() {
        // White is the neutral case. Small keeps white until the field holds exactly 7 characters.
        var resultColor = Color.WHITE
        when (carNumberType) {
            CarNumberType.Small -> {
                if (carPlateNumberEditText.text.length == 7) {
                    resultColor = 0xFF71BF45.toInt()
                }
            }
            CarNumberType.NewEnergy -> {
                resultColor = Color.WHITE
            }
            CarNumberType.BigNewEnergy -> {
                resultColor = 0xFFFFA800.toInt()
            }
            CarNumberType.Training -> {
                resultColor = 0xFFEBAC2B.toInt()
            }
            CarNumberType.HongKong, CarNumberType.Macao -> {
                resultColor = Color.BLACK
            }
            else -> {
                resultColor = Color.WHITE
            }
        }

        // 绘制底色
        val isWhite = resultColor == Color.WHITE
        // The neutral case clears every tint and uses the cl_blue resource for text. Any other
        // color tints the three backgrounds with SRC_IN and uses the same color for the text. This
        // assumes both labels and the view have backgrounds.
        if (isWhite) {
            val defaultColor = ResourcesCompat.getColor(resources, R.color.cl_blue, null)
            provinceAbbreviationTextView.background.clearColorFilter()
            background.clearColorFilter()
            carPlateNumberEditText.setTextColor(defaultColor)
            carPlateNumberEditText.setHintTextColor(defaultColor)
            carPlateExtraTextView.setTextColor(defaultColor)
            carPlateExtraTextView.background.clearColorFilter()
        } else {
            val porterTextColor = PorterDuffColorFilter(resultColor, PorterDuff.Mode.SRC_IN)
            provinceAbbreviationTextView.background.colorFilter = porterTextColor
            background.colorFilter = porterTextColor
            carPlateNumberEditText.setTextColor(resultColor)
            carPlateNumberEditText.setHintTextColor(resultColor)
            carPlateExtraTextView.setTextColor(resultColor)
            carPlateExtraTextView.background.colorFilter = porterTextColor
        }
    }

    /**
     * The suffix label's text is appended only for Training, HongKong and Macao, and that text was
     * set by the type setter. For Training, an abbreviation P and the number "1234" give P, then
     * "1234", then the suffix.
     */
    fun getInputCarNumber(): String {
        return StringBuilder()
                .append(provinceAbbreviationTextView.text)
                .append(
                        if (carNumberType == CarNumberType.Training || carNumberType == CarNumberType.HongKong || carNumberType == CarNumberType.Macao) {
                            "${carPlateNumberEditText.text}${carPlateExtraTextView.text}"
                        } else {
                            carPlateNumberEditText.text.toString()
                        }
                )
                .toString()
    }

    companion object {
        /**
         * Index into the parsed list used when no cached province value exists.
         */
        private const val defaultIndex = 0
    }
}
