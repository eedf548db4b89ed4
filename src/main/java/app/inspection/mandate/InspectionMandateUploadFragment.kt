/*
 * Collects a mailing address and four document photos for an order passed in as a RefundOrder,
 * uploads each photo, and then sends everything in one order update. The fragment reads the order
 * from its arguments and attaches click listeners. It receives each picked photo through
 * onPhotosSelected, filing it under whichever slot showPictureDialog last stored in
 * currentPictureType. picturePaths holds each photo as its local path plus an empty slot for the
 * server temp value. submitMandate and uploadPicture call each other: each successful upload fills
 * one slot and re-enters submitMandate, which uploads the next empty slot in order 1 to 4 and,
 * once none is empty, posts the address fields and the four temp values.
 */
package app.inspection.mandate

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat

import app.carservice.checkout.ui.CustomProgressFragment
import app.carservice.model.RefundOrder
import app.carservice.model.Region
import app.carservice.util.ChezhuApi
import app.carservice.util.PhotoUploadApi
import app.common.util.AppUtils
import app.converter.ServiceLocator
import app.transform.ImageLoader
import app.transform.LoadOptions
import app.ui.base.BaseFragment

import com.dratetia.rentaria.R
import com.google.gson.JsonObject

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import unnamed.PhotoUploadClickListener

/**
 * View references are bound in onCreateView and the order is bound in onActivityCreated, so both
 * must run before any click handler or network callback reads them.
 */
class InspectionMandateUploadFragment : BaseFragment() {
    /**
     * One shared progress dialog: submitMandate re-shows it with a submitting message, and both
     * upload failure paths dismiss it.
     */
    val loadingDialog: CustomProgressFragment by lazy {
        CustomProgressFragment()
    }
    // Keyed by picture type; each entry holds the local file path and the uploaded temp url
    val picturePaths: SparseArray<MutableList<String>> by lazy {
        SparseArray<MutableList<String>>()
    }
    @JvmField
    var cityCode: String = ""
    /**
     * Set from the fragment arguments in onActivityCreated; submitMandate reads its orderId, so it
     * must be set before any submit.
     */
    lateinit var orderDetail: RefundOrder
    /**
     * Slot 1 to 4 for the next picked photo; showPictureDialog writes it before the dialog opens
     * and onPhotosSelected reads it, so a pick is filed under the slot of the last dialog shown.
     */
    var currentPictureType: Int = 0
    lateinit var contentView: View
    lateinit var successSubtitleTextView: TextView
    lateinit var receiverEditText: EditText
    lateinit var phoneEditText: EditText
    lateinit var cityTextView: TextView
    lateinit var addressEditText: EditText
    lateinit var licenseFontImageView: ImageView
    lateinit var licenseFontDescTextView: TextView
    lateinit var licenseBackImageView: ImageView
    lateinit var licenseBackDescTextView: TextView
    lateinit var idCardFontImageView: ImageView
    lateinit var idCardFontDescTextView: TextView
    lateinit var idCardBackImageView: ImageView
    lateinit var idCardBackDescTextView: TextView
    lateinit var submitTextView: TextView
    lateinit var pickDescTextView: TextView
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument finishes the host activity and returns before any listener is
        // attached, so nothing below runs without an order.
        val orderDetail = arguments?.getParcelable<RefundOrder>("orderDetail")
        if (orderDetail == null) {
            requireActivity().finish()
            return
        }
        this.orderDetail = orderDetail
        successSubtitleTextView.text = "${orderDetail.carNumber} 支付金额¥${orderDetail.money}"
        // FROM_HTML_MODE_LEGACY renders the inline font tag, so only the middle phrase is drawn in
        // the orange colour.
        pickDescTextView.text = HtmlCompat.fromHtml("无异常情况<font color='#ff981a'>1个工作日内</font>审核完毕", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Each view gets PhotoUploadClickListener with its own index, 0 to 5, and this fragment;
        // the index is the only argument that tells these listeners apart.
        licenseFontImageView.setOnClickListener(PhotoUploadClickListener(0, this))
        licenseBackImageView.setOnClickListener(PhotoUploadClickListener(1, this))
        idCardFontImageView.setOnClickListener(PhotoUploadClickListener(2, this))
        idCardBackImageView.setOnClickListener(PhotoUploadClickListener(3, this))
        cityTextView.setOnClickListener(PhotoUploadClickListener(4, this))
        submitTextView.setOnClickListener(PhotoUploadClickListener(5, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation and all view lookups happen only on the first call; later calls return the
        // same contentView, so the bound views and any previews already loaded into them are
        // reused.
        if (!this::contentView.isInitialized) {
            contentView = inflater.inflate(R.layout.clcs_fragment_inspection_mandate_upload_data, container, false)
            successSubtitleTextView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_success_subtitle)
            receiverEditText = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_receiver_input)
            phoneEditText = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_phone_input)
            cityTextView = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_location_input)
            addressEditText = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_address_input)
            licenseFontImageView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_license_font)
            licenseFontDescTextView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_license_font_desc)
            licenseBackImageView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_license_back)
            licenseBackDescTextView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_license_back_desc)
            idCardFontImageView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_id_card_font)
            idCardFontDescTextView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_id_card_font_desc)
            idCardBackImageView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_id_card_back)
            idCardBackDescTextView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_id_card_back_desc)
            submitTextView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_upload)
            pickDescTextView = contentView.findViewById(R.id.clcs_inspection_mandate_upload_data_pics_subtitle)
        }
        return contentView
    }

    override fun onPhotosSelected(files: List<String>) {
        // Only the first path is used; an empty list or an empty first path shows a retry toast
        // and leaves picturePaths unchanged.
        if (files.isNullOrEmpty() || files[0].isNullOrEmpty()) {
            Toast.makeText(context, "选择了无效的图片，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        // Maps the slot to its preview and reveals that slot's description text; any other value
        // yields null, and the photo is then dropped without a message.
        val imageView = when (currentPictureType) {
            1 -> {
                licenseFontDescTextView.visibility = View.VISIBLE
                licenseFontImageView
            }
            2 -> {
                licenseBackDescTextView.visibility = View.VISIBLE
                licenseBackImageView
            }
            3 -> {
                idCardFontDescTextView.visibility = View.VISIBLE
                idCardFontImageView
            }
            4 -> {
                idCardBackDescTextView.visibility = View.VISIBLE
                idCardBackImageView
            }
            else -> null
        }
        imageView?.let {
            // Loads the local file into the preview with every corner rounded; the radius is 4dp
            // converted with the system display metrics, for example 12px at density 3.0.
            val loadOptions = LoadOptions(
                files[0], null, 0,
                it, false, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt(),
                LoadOptions.CornerType.ALL, false, true, 0, 0, false, true, null, false, Int.MIN_VALUE, Int.MIN_VALUE, null,
                false, false, null, false, null
            )
            ImageLoader.loadInto(context, loadOptions)
            // Replaces the slot with [local path, empty], so a re-picked photo loses any earlier
            // temp value and submitMandate uploads it again.
            val paths = mutableListOf<String>()
            paths.add(files[0])
            paths.add("")
            picturePaths.put(currentPictureType, paths)
        }

    }

    override fun onPhotoError(t: Throwable?) {

    }

    override fun onCancelled() {
        // Cancelling the picker shows the same retry toast as an invalid selection.
        Toast.makeText(context, "选择了无效的图片，请重试", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request 101 carries up to three Region extras, and their names are joined with
            // commas in province, city, county order; for example, a city and county without a
            // province give ",City,County" with a leading comma.
            if (requestCode == 101 && data != null) {
                // 处理地址选择结果
                val selectedProvince = data.getParcelableExtra("selectedProvince") as Region?
                val selectedCity = data.getParcelableExtra("selectedCity") as Region?
                val selectedCounty = data.getParcelableExtra("selectedCounty") as Region?
                val addrString = StringBuilder()
                if (selectedProvince != null) {
                    addrString.append(selectedProvince.name)
                }
                if (selectedCity != null) {
                    addrString.append(",").append(selectedCity.name)
                }
                if (selectedCounty != null) {
                    addrString.append(",").append(selectedCounty.name)
                }
                // When no region came back the result is empty, and the previous text in
                // cityTextView is kept.
                if (!TextUtils.isEmpty(addrString.toString())) {
                    cityTextView.text = addrString.toString()
                }
            }
        }
    }

    /**
     * Uploads one slot's photo; on success it stores the server's temp value at index 1 of that
     * slot and hands control back to submitMandate. It expects picturePaths to hold an entry for
     * type.
     */
    fun uploadPicture(type: Int) {
        // The local path at index 0 is compressed by AppUtils into bytes, which are sent as the
        // whole body under a multipart/form-data media type.
        val requestBody = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            AppUtils.compressImageToBytes(picturePaths[type][0])
        )
        ServiceLocator.get(PhotoUploadApi::class.java).uploadPhotoId(1, requestBody)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>?,
                    response: Response<JsonObject>?
                ) {
                    // Callbacks can arrive after the screen is gone; returning here keeps views,
                    // the dialog and toasts from being touched then.
                    if (isActivityGone()) return
                    val responseBody = response?.body()
                    if (responseBody != null) {
                        val code = responseBody.get("code")
                        // Success requires a non-null body whose code is 0, and data.temp is then
                        // read as a string; any other outcome falls through to the failure
                        // handling below.
                        if (code.asInt == 0) {
                            val data = responseBody.get("data")
                            val tempPath = data.asJsonObject.get("temp").asString
                            picturePaths[type][1] = tempPath
                            // Re-entering submitMandate uploads the next empty slot or, if none
                            // remain, submits; the loading dialog is not dismissed on this path.
                            submitMandate(this@InspectionMandateUploadFragment)
                            return
                        }
                    }
                    loadingDialog.dismissAllowingStateLoss()
                    val defaultHint = "上传图片失败,请重新尝试"
                    var hint = defaultHint
                    // Types 1 to 4 get a message naming the document that failed to upload; any
                    // other type keeps the generic hint.
                    hint = when (type) {
                        1 -> {
                            "上传行驶证正本照片失败"
                        }
                        2 -> {
                            "上传行驶证副本照片失败"
                        }
                        3 -> {
                            "上传身份证正面照片失败"
                        }
                        4 -> {
                            "上传身份证反面照片失败"
                        }
                        else -> defaultHint
                    }
                    Toast.makeText(context, if (TextUtils.isEmpty(hint)) defaultHint else hint, Toast.LENGTH_SHORT).show()
                }

                // A network or conversion failure ends the chain: the dialog closes and a generic
                // retry toast shows. Temp values from earlier slots stay in place, so the next
                // submit resumes at this slot.
                override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                    if (isActivityGone()) return
                    loadingDialog.dismissAllowingStateLoss()
                    Toast.makeText(context, "上传图片失败,请重新尝试", Toast.LENGTH_SHORT).show()
                }
            })
    }

    companion object {
        const val INITIAL_INDEX = 0
        @JvmStatic
        fun showPictureDialog(fragment: InspectionMandateUploadFragment, type: Int) {
            // Builds a picker dialog for one slot; storing type in currentPictureType first ties
            // the later onPhotosSelected call to this slot.
            val dialog = Dialog(fragment.requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.clcs_layout_select_picture_dialog)
            fragment.currentPictureType = type
            val optionTextArr: Array<String>
            val optionIconArr: IntArray
            val exampleImageId: Int
            // Each of types 1 to 4 picks a format string, one frame drawable and an example image;
            // any other type gets empty arrays and exampleImageId 0, and the 0 hides the example
            // view.
            when (type) {
                1 -> {
                    optionTextArr = arrayOf(
                        fragment.getString(
                            R.string.clcs_camera_bottom_desc,
                            "\u884C\u9A76\u8BC1"
                        )
                    )
                    optionIconArr = intArrayOf(
                        R.drawable.clcs_camera_frame_bg
                    )
                    exampleImageId = R.drawable.clcs_license_front
                }
                2 -> {
                    optionTextArr = arrayOf(
                        fragment.getString(
                            R.string.clcs_camera_bottom_inverse_desc,
                            "\u884C\u9A76\u8BC1"
                        )
                    )
                    optionIconArr = intArrayOf(
                        R.drawable.clcs_camera_frame_inverse_bg
                    )
                    exampleImageId = R.drawable.clcs_license_back
                }
                3 -> {
                    optionTextArr = arrayOf(
                        fragment.getString(
                            R.string.clcs_camera_bottom_id_card_desc,
                            "\u8EAB\u4EFD\u8BC1",
                            "\u6B63\u9762"
                        )
                    )
                    optionIconArr = intArrayOf(
                        R.drawable.clcs_camera_id_card_bg
                    )
                    exampleImageId = R.drawable.clcarservice_id_card_front
                }
                4 -> {
                    optionTextArr = arrayOf(
                        fragment.getString(
                            R.string.clcs_camera_bottom_id_card_desc,
                            "\u8EAB\u4EFD\u8BC1",
                            "\u80CC\u9762"
                        )
                    )
                    optionIconArr = intArrayOf(
                        R.drawable.clcs_camera_id_card_inverse_bg
                    )
                    exampleImageId = R.drawable.clcarservice_id_card_back
                }
                else -> {
                    optionTextArr = arrayOf()
                    optionIconArr = intArrayOf()
                    exampleImageId = 0
                }
            }
            val imageViewExample = dialog.findViewById<View>(R.id.imageview_example)
            if (exampleImageId != 0) {
                (imageViewExample as ImageView).setImageResource(
                    exampleImageId
                )
            } else {
                imageViewExample.visibility = View.GONE
            }
            // All three buttons get listeners built around this dialog; the take-photo and
            // select-picture listeners also receive fragment and type, and only the take-photo one
            // receives the option texts and icons.
            dialog.findViewById<View>(R.id.textview_take_photo)
                .setOnClickListener(
                    CameraChoiceClickListener(
                        fragment,
                        type,
                        optionTextArr,
                        optionIconArr,
                        dialog
                    )
                )
            dialog.findViewById<View>(R.id.textview_select_picture)
                .setOnClickListener(
                    ConfirmClickListener(
                        fragment,
                        type,
                        dialog
                    )
                )
            dialog.findViewById<View>(R.id.textview_cancel).setOnClickListener(
                DismissClickListener(
                    dialog
                )
            )
            dialog.ownerActivity = fragment.activity
            dialog.show()
            val resources = fragment.resources
            val displayMetrics = resources.displayMetrics
            // Size and background are applied after show(). The width is the full screen width in
            // pixels, the height fills the parent, and the background is black at alpha 80 of 255,
            // about 31 percent opaque.
            val window = dialog.window
            if (window != null) {
                window.setLayout(displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawable(
                    ColorDrawable(
                        Color.argb(
                            80,
                            0,
                            0,
                            0
                        )
                    )
                )
            }
        }

        // Uploads the next picture that has no uploaded url yet; once all are uploaded, submits the order data
        @JvmStatic
        fun submitMandate(fragment: InspectionMandateUploadFragment) {
            // Slots are checked in the fixed order 1, 2, 3, 4, and at most one upload starts per
            // call. For example, with slots 1 and 2 done, this call uploads 3; its success calls
            // back here to upload 4, and the call after that submits. An entry must exist for
            // every slot before this runs.
            val pictutrePaths = fragment.picturePaths
            if (TextUtils.isEmpty(pictutrePaths[1][1])) {
                fragment.uploadPicture(1)
                return
            }
            if (TextUtils.isEmpty(pictutrePaths[2][1])) {
                fragment.uploadPicture(2)
                return
            }
            if (TextUtils.isEmpty(pictutrePaths[3][1])) {
                fragment.uploadPicture(3)
                return
            }
            if (TextUtils.isEmpty(pictutrePaths[4][1])) {
                fragment.uploadPicture(4)
                return
            }
            // The dialog is dismissed and then shown again, so the same instance reappears with
            // the submitting message.
            fragment.loadingDialog.apply {
                dismissAllowingStateLoss()
                message = "正在提交…"
                showProgress(fragment.childFragmentManager)
            }
            val service = ServiceLocator.get(ChezhuApi::class.java)
            // Sends the address text exactly as typed, the cityCode field and the four temp values
            // in slot order; MandateCallback handles the reply.
            service.updateOrderAddress(
                fragment.orderDetail.orderId,
                fragment.cityTextView.text.toString(),
                fragment.addressEditText.text.toString(),
                fragment.receiverEditText.text.toString(),
                fragment.phoneEditText.text.toString(),
                fragment.cityCode,
                pictutrePaths[1][1],
                pictutrePaths[2][1],
                pictutrePaths[3][1],
                pictutrePaths[4][1]
            ).enqueue(MandateCallback(fragment))
        }
    }
}
