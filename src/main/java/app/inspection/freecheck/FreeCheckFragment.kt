/*
 * Collects the contact details, region and three photos for a free inspection order, then sends
 * them to the server. onCreateView reads the RefundOrder argument and binds the form.
 * showPictureSelectDialog records which photo slot is being filled, and onPhotosSelected stores
 * the chosen local path in pictureFiles and shows a preview. submitOrderIfReady checks the slots
 * in order 1, 2, 3 and uploads the first one without a URL; each successful upload calls it again,
 * so uploads run one at a time until every slot has a URL and the order itself is sent.
 * progressDialog is one shared instance that upload failures and the final submit both dismiss or
 * reuse.
 */
package app.inspection.freecheck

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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity
import com.google.gson.JsonObject

import app.carservice.checkout.ui.CustomProgressFragment
import app.carservice.model.RefundOrder
import app.carservice.model.Region
import app.carservice.ui.RoundedCornerTransformation
import app.carservice.ui.StringModelLoader
import app.carservice.util.ChezhuApi
import app.carservice.util.FileUploadApi
import app.carservice.util.PhotoUploadApi
import app.common.util.AppUtils
import app.converter.ServiceLocator
import app.transform.ImageLoader
import app.transform.LoadOptions
import app.ui.base.BaseFragment
import app.yearly.inspection.listeners.HideViewRunnable
import unnamed.OrderFormClickListener

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * onPhotoError, onCancelled and onPhotosSelected override BaseFragment callbacks, and
 * isActivityGone guards the network callbacks below.
 */
class FreeCheckFragment : BaseFragment() {

    /**
     * Inflated once and kept across onCreateView calls, so the views and listeners below are bound
     * only on the first call.
     */
    lateinit var contentView: View

    /**
     * Created on first use and shared by every upload and the final submit, so a failure at any
     * step dismisses the same dialog that the submit step shows.
     */
    val progressDialog by lazy { CustomProgressFragment() }

    lateinit var successSubtitleTextView: TextView

    lateinit var nameEditText: EditText

    lateinit var phoneEditText: EditText

    lateinit var cityTextView: TextView

    lateinit var addressEditText: EditText

    lateinit var picturesDescTextView: TextView

    lateinit var licenseFontImageView: ImageView
    lateinit var licenseFontDescTextView: TextView
    lateinit var licenseBackImageView: ImageView
    lateinit var licenseBackDescTextView: TextView
    lateinit var insuranceImageView: ImageView
    lateinit var insuranceDescTextView: TextView

    lateinit var uploadButton: TextView

    /**
     * Sent unchanged as the extra argument of modifyCarInspectionOrder and stays empty unless
     * another class sets it.
     */
    @JvmField
    var extraInfo: String = ""

    /**
     * Photo slot, 1 to 3, that the next picked photo belongs to. showPictureSelectDialog sets it
     * and onPhotosSelected reads it. It starts at 0, the same value as NO_TYPE, which matches no
     * slot.
     */
    var pictureType: Int = 0

    /**
     * Set only when the orderDetail argument is present. If that argument is missing, the activity
     * is finished and this stays uninitialized, so submitOrderIfReady must not run in that case.
     */
    lateinit var orderDetail: RefundOrder

    /**
     * pictureFiles 保存每张图片的本地路径和上传后的URL
     * 1表示行驶证正本
     * 2表示行驶证副本
     * 3表示交强险副本
     */
    @JvmField
    val pictureFiles = SparseArray<MutableList<String>>()

    companion object {
        const val NO_TYPE = 0

        // Shows the choose-photo dialog for one slot, with an example image and take-photo,
        // pick-from-gallery and cancel options.
        @JvmStatic
        fun showPictureSelectDialog(fragment: FreeCheckFragment, type: Int) {
            val dialog = Dialog(fragment.requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.clcs_layout_select_picture_dialog)
            // Recorded before the type check, so onPhotosSelected later files the chosen photo
            // under this slot.
            fragment.pictureType = type
            var imageRes = 0
            var descGroup = arrayOf<String>()
            var bgGroup = intArrayOf()
            // Types 1 and 2 also pass a camera hint text and a frame background to the camera
            // listener, while type 3 passes empty arrays. Any other type returns before the dialog
            // is shown.
            when (type) {
                1 -> {
                    imageRes = R.drawable.clcs_license_front
                    val cameraDesc = fragment.getString(R.string.clcs_camera_bottom_desc, "行驶证")
                    descGroup = arrayOf(cameraDesc)
                    bgGroup = intArrayOf(R.drawable.clcs_camera_frame_bg)
                }
                2 -> {
                    imageRes = R.drawable.clcs_license_back
                    val cameraDesc = fragment.getString(R.string.clcs_camera_bottom_inverse_desc, "行驶证")
                    descGroup = arrayOf(cameraDesc)
                    bgGroup = intArrayOf(R.drawable.clcs_camera_frame_inverse_bg)
                }
                3 -> {
                    imageRes = R.drawable.clcs_insurance_example
                }
                else -> {
                    return
                }
            }
            if (imageRes != 0) {
                val imageView = dialog.findViewById<ImageView>(R.id.imageview_example)
                imageView.setImageResource(imageRes)
            } else {
                dialog.findViewById<View>(R.id.imageview_example).visibility = View.GONE
            }
            val takePhotoOption = dialog.findViewById<View>(R.id.textview_take_photo)
            takePhotoOption.setOnClickListener(CameraOptionClickListener(fragment, type, descGroup, bgGroup, dialog))
            val selectPictureOption = dialog.findViewById<View>(R.id.textview_select_picture)
            selectPictureOption.setOnClickListener(GalleryOptionClickListener(fragment, type, dialog))
            val cancelOption = dialog.findViewById<View>(R.id.textview_cancel)
            cancelOption.setOnClickListener(DismissDialogClickListener(dialog))
            dialog.setOwnerActivity(fragment.requireActivity())
            dialog.show()
            // The window is sized after show() to the full screen width and full height, with
            // black at alpha 80 of 255 as its background.
            val metrics = fragment.resources.displayMetrics
            val window = dialog.window
            window?.let {
                it.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
                it.setBackgroundDrawable(ColorDrawable(Color.argb(80, 0, 0, 0)))
            }
        }

        // Precondition: slots 1, 2 and 3 of pictureFiles must each already hold a two-entry list
        // of local path and URL, because the checks read index 1 of each slot directly. Each call
        // makes at most one request, either the earliest missing upload or the order submit, so
        // the chain moves one step per callback.
        @JvmStatic
        fun submitOrderIfReady(fragment: FreeCheckFragment) {
            if (fragment.pictureFiles.get(1)[1].isEmpty()) {
                fragment.uploadPicture(1)
            } else if (fragment.pictureFiles.get(2)[1].isEmpty()) {
                fragment.uploadPicture(2)
            } else if (TextUtils.isEmpty(fragment.pictureFiles.get(3)[1])) {
                // Unlike slots 1 and 2, the insurance photo is sent as the original file rather
                // than compressed bytes, through FileUploadApi, and UploadImageCallback handles
                // the reply.
                val photoFile = File(fragment.pictureFiles.get(3)[0])
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile)
                val fileUploadApi = ServiceLocator.getService(FileUploadApi::class.java)
                fileUploadApi.uploadFile(1, 1, 31, requestFile).enqueue(UploadImageCallback(fragment))
            } else {
                // Any showing instance is dismissed first, so the shared dialog can be shown again
                // with the submit message.
                fragment.progressDialog.dismissAllowingStateLoss()
                fragment.progressDialog.message = "正在提交…"
                fragment.progressDialog.showProgress(fragment.fragmentManager)
                val chezhuApi = ServiceLocator.getService(ChezhuApi::class.java)
                val orderId = fragment.orderDetail.orderId
                val city = fragment.cityTextView.text.toString()
                val address = fragment.addressEditText.text.toString()
                val name = fragment.nameEditText.text.toString()
                val phone = fragment.phoneEditText.text.toString()
                val extra = fragment.extraInfo
                // By this point all three slots have a non-empty URL, so the server receives the
                // uploaded values, not the local paths.
                val pictureFrontKey = fragment.pictureFiles.get(1)?.get(1)
                val pictureBackKey = fragment.pictureFiles.get(2)?.get(1)
                val insuranceKey = fragment.pictureFiles.get(3)[1]
                val call = chezhuApi.modifyCarInspectionOrder(
                        orderId, 2, city, address, name, phone,
                        extra, pictureFrontKey, pictureBackKey, insuranceKey
                )
                call.enqueue(FreeCheckCallback(fragment))
            }
        }
    }

    /**
     * Compresses one slot's local photo and uploads it. On success it writes the returned URL into
     * index 1 of that slot and re-enters submitOrderIfReady to continue the chain. For example,
     * after slot 1 succeeds, the next call finds slot 2's URL empty and uploads that photo.
     */
    fun uploadPicture(type: Int) {
        val photoFile = AppUtils.compressImageToBytes(pictureFiles.get(type)[0])
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile)
        val photoUploadApi = ServiceLocator.getService(PhotoUploadApi::class.java)
        photoUploadApi.uploadPhotoId(1, requestFile).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Drops the response when isActivityGone reports true, so no views, toasts or
                // further requests are touched once the host is gone.
                if (isActivityGone) {
                    return
                }
                val responseObject = response.body()
                // A missing body or any code other than 0 counts as failure. The dialog is closed
                // and a slot-specific message is shown, and the slot's URL stays empty, so the
                // next submit retries from this slot.
                if (responseObject == null || responseObject["code"].asInt != 0) {
                    progressDialog.dismissAllowingStateLoss()
                    var errorMessage: String
                    when (type) {
                        1 -> errorMessage = "上传行驶证正本照片失败"
                        2 -> errorMessage = "上传行驶证副本照片失败"
                        3 -> errorMessage = "上传交强险副本失败"
                        else -> errorMessage = "上传图片失败,请重新尝试"
                    }
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                } else {
                    val dataObject = responseObject["data"].asJsonObject
                    // The uploaded URL is read from data.temp of the response.
                    val imageUrl = dataObject["temp"].asString
                    pictureFiles.get(type)[1] = imageUrl
                    submitOrderIfReady(this@FreeCheckFragment)
                }
            }

            // A network failure ends the chain the same way as a server error, but with a generic
            // retry message.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (isActivityGone) {
                    return
                }
                progressDialog.dismissAllowingStateLoss()
                Toast.makeText(context, "上传图片失败,请重新尝试", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Binds every view only on the first call. Later calls return the same view without rebinding
     * or adding listeners again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!this::contentView.isInitialized) {
            contentView = inflater.inflate(R.layout.clcs_fragment_inspection_free_check_upload_data, container, false)
            successSubtitleTextView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_success_subtitle)
            nameEditText = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_receiver_input)
            phoneEditText = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_phone_input)
            cityTextView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_location_input)
            addressEditText = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_address_input)
            picturesDescTextView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_pics_subtitle)
            licenseFontImageView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_license_font)
            licenseFontDescTextView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_license_desc)
            licenseBackImageView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_license_back)
            licenseBackDescTextView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_license_back_desc)
            insuranceImageView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_insurance_back)
            insuranceDescTextView = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_insurance_back_desc)
            uploadButton = contentView.findViewById(R.id.clcs_inspection_free_check_upload_data_upload)
            // Without the orderDetail argument the form cannot be filled, so the host activity is
            // finished instead.
            val orderDetail = arguments?.getParcelable<RefundOrder>("orderDetail")
            if (orderDetail != null) {
                this.orderDetail = orderDetail
                contentView.visibility = View.VISIBLE
                val successSubtitle = StringBuilder()
                // The subtitle is the car number, a space, the paid-amount label and the money
                // value.
                successSubtitle.append(orderDetail.carNumber).append(" ").append("支付金额¥")
                successSubtitle.append(orderDetail.money)
                successSubtitleTextView.text = successSubtitle.toString()
                // Parsed as HTML so that the time span shows in orange, #FF981A.
                picturesDescTextView.text = HtmlCompat.fromHtml("无异常情况<font color='#FF981A'>1个工作日内</font>审核完毕", HtmlCompat.FROM_HTML_MODE_LEGACY)
                // When need_notice is 1, the order's licence front and back images are loaded into
                // their views, centre-cropped and rounded with radius 10, without disk caching.
                // The insurance image is not preloaded, and these previews add no entries to
                // pictureFiles.
                if (orderDetail.need_notice == 1) {
                    Glide.with(activity)
                            .using(StringModelLoader())
                            .load(orderDetail.licensefront_img)
                            .asBitmap()
                            .transform(CenterCrop(activity), RoundedCornerTransformation(activity, 10))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .into(licenseFontImageView)
                    Glide.with(activity)
                            .using(StringModelLoader())
                            .load(orderDetail.licenseback_img)
                            .asBitmap()
                            .transform(CenterCrop(activity), RoundedCornerTransformation(activity, 10))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .into(licenseBackImageView)
                    // Only when the host is CLCSInspectionFreeCheckActivity is its messageTips
                    // view shown, with HideViewRunnable posted on it 3000 ms later.
                    if (activity is CLCSInspectionFreeCheckActivity) {
                        val alertMsgView: TextView = (activity as CLCSInspectionFreeCheckActivity).findViewById(R.id.messageTips)
                        alertMsgView.visibility = View.VISIBLE
                        alertMsgView.postDelayed(HideViewRunnable(alertMsgView), 3_000L)
                    }
                }
                // Listener indices run 0 to 4 for front, back, insurance, region and upload,
                // whereas pictureType and pictureFiles number the photos 1 to 3.
                licenseFontImageView.setOnClickListener(OrderFormClickListener(0, this))
                licenseBackImageView.setOnClickListener(OrderFormClickListener(1, this))
                insuranceImageView.setOnClickListener(OrderFormClickListener(2, this))
                cityTextView.setOnClickListener(OrderFormClickListener(3, this))
                uploadButton.setOnClickListener(OrderFormClickListener(4, this))
                nameEditText.requestFocus()
            } else {
                requireActivity().finish()
            }
        }
        return contentView
    }

    override fun onPhotoError(t: Throwable?) {

    }

    /**
     * Shows a toast saying an invalid picture was chosen and asking the user to try again.
     */
    override fun onCancelled() {
        Toast.makeText(context, "选择了无效的图片，请重试", Toast.LENGTH_LONG).show()
    }

    /**
     * Only the first path is used. An empty list or an empty first path shows the invalid-picture
     * toast, and a pictureType outside 1 to 3 does nothing at all.
     */
    override fun onPhotosSelected(photoPaths: List<String>) {
        val cornerType = LoadOptions.CornerType.ALL
        if (photoPaths.isNotEmpty() && photoPaths[0].isNotEmpty()) {
            var imageView: ImageView? = null
            when (pictureType) {
                1 -> {
                    imageView = licenseFontImageView
                    licenseFontDescTextView.visibility = View.VISIBLE
                }
                2 -> {
                    imageView = licenseBackImageView
                    licenseBackDescTextView.visibility = View.VISIBLE
                }
                3 -> {
                    imageView = insuranceImageView
                    insuranceDescTextView.visibility = View.VISIBLE
                }
            }
            if (imageView != null) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val path = photoPaths[0]
                // Converts a 4 dp corner radius to pixels using the system display metrics; for
                // example, density 3.0 gives 12 px.
                val radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, Resources.getSystem().displayMetrics).toInt()
                val options = LoadOptions(
                        path, null, 0, imageView, false, radiusPx, cornerType, true, false, 0, 0, false, true, null,
                        false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false, null, false, null
                )
                // The slot entry is the local path followed by an empty URL. The empty URL marks
                // the slot for upload, so picking a new photo for a slot discards any earlier
                // uploaded URL.
                val pathAndPlaceholder = mutableListOf<String>()
                pathAndPlaceholder.add(photoPaths[0])
                pathAndPlaceholder.add("")
                pictureFiles.put(pictureType, pathAndPlaceholder)
                ImageLoader.loadInto(context, options)
            }
        } else {
            Toast.makeText(context, "选择了无效的图片，请重试", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only a successful result with request code 101 and non-null data is used. The province, city
     * and county names are joined with commas, and absent ones are skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            val provinceRegion = data.getParcelableExtra<Region>("selectedProvince")
            val cityRegion = data.getParcelableExtra<Region>("selectedCity")
            val countyRegion = data.getParcelableExtra<Region>("selectedCounty")
            val builder = java.lang.StringBuilder()
            provinceRegion?.let {
                builder.append(it.name)
            }
            cityRegion?.let {
                builder.append(",").append(it.name)
            }
            countyRegion?.let {
                builder.append(",").append(it.name)
            }
            // For example, province "A", city "B" and no county give "A,B". If all three are
            // absent the string is empty and the current text is kept. A missing province with a
            // city present gives a leading comma.
            val areaString: CharSequence = builder.toString()
            if (areaString.isNotEmpty()) {
                cityTextView.text = areaString
            }
        }
    }
}
