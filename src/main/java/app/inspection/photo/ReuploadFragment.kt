/*
 * Shows a refund order as a header row, followed by one photo slot for each supplement the order
 * asks for. It collects a local photo for each slot, then uploads the photos and submits their
 * URLs. A slot tap goes through ExampleDialogListener, which sets currentKey, and the picked photo
 * arrives in onPhotosSelected, where it is stored in filePaths. Uploads run one at a time: each
 * success records its URL in uploadedUrls and calls submitIfComplete again. Once nothing is left
 * to upload, submitOrderSupplement is called, and SubmitResultCallback handles its reply.
 */
package app.inspection.photo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carservice.checkout.ui.CustomProgressFragment
import app.carservice.model.RefundOrder
import app.carservice.util.ChezhuApi
import app.carservice.util.PhotoUploadApi
import app.common.util.AppUtils
import app.converter.ServiceLocator
import app.inspection.photo.adapter.ImageUploadAdapter
import app.inspection.photo.adapter.SuccessHeaderAdapter
import app.list.LoadMoreAdapter
import app.ui.base.BaseFragment
import app.ui.multitype.ItemList
import com.dratetia.rentaria.R
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
class ReuploadFragment : BaseFragment() {

    companion object {

        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun newInstance(orderDetail: RefundOrder): ReuploadFragment {
            val fragment = ReuploadFragment()
            val bundle = Bundle()
            bundle.putParcelable("orderDetail", orderDetail)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var contentList: RecyclerView
    lateinit var applyView: TextView
    lateinit var adapter: LoadMoreAdapter

    lateinit var orderDetail: RefundOrder
    /**
     * Holds the user's chosen local file path for each supplement key. It survives view
     * re-creation because onCreateView builds it only once.
     */
    lateinit var filePaths: HashMap<String, String>

    //  上传之后的url
    lateinit var uploadedUrls: HashMap<String, String>
    /**
     * This is the cached root view. onCreateView inflates the layout and wires the maps and
     * adapters only while this is null, so later calls return the same view with its state intact.
     */
    var mainView: View? = null

    /**
     * A single dialog instance is shared by the upload chain and SubmitResultCallback, which both
     * dismiss it on errors and on completion.
     */
    val loadingDialog: CustomProgressFragment by lazy { CustomProgressFragment() }

    /**
     * Names the slot that the next returned photo belongs to. ExampleDialogListener overwrites it
     * with the tapped item's type.
     */
    var currentKey: String = "KEY_SUPPLEMENT_LICENSEFRONT"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.clcs_fragment_inspection_reupload_img, container, false)
            val view = mainView!!

            filePaths = HashMap()
            uploadedUrls = HashMap()

            contentList = view.findViewById(R.id.content_list)
            applyView = view.findViewById(R.id.clcs_inspection_mandate_upload_data_upload)

            val layoutManager = GridLayoutManager(activity, 2)
            layoutManager.spanSizeLookup = HeaderSpanSizeLookup(this)

            adapter = LoadMoreAdapter()
            adapter.showLoadMore = false

            contentList.layoutManager = layoutManager
            contentList.itemAnimator = DefaultItemAnimator()
            contentList.adapter = adapter

            val uploadAdapter = ImageUploadAdapter()
            uploadAdapter.listener = ExampleDialogListener(this)

            // Each row is rendered by the adapter registered for its class: the RefundOrder header
            // by SuccessHeaderAdapter, and photo slots by uploadAdapter.
            adapter.register(RefundOrder::class.java, SuccessHeaderAdapter())
            adapter.register(ImageUploadAdapter.ImageItem::class.java, uploadAdapter)
        }
        return mainView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val parcelable = arguments?.getParcelable<RefundOrder>("orderDetail")
        if (parcelable != null) {
            orderDetail = parcelable
            refreshList()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Rebuilds the whole list: the order first, then one ImageItem per supplement, whose imagePath
     * stays null until a photo is picked. When supplements is null or empty, only the header is
     * shown.
     */
    fun refreshList() {
        val itemList = ItemList()
        itemList.add(orderDetail)
        if (orderDetail.supplements != null && orderDetail.supplements?.size != 0) {
            for (item in orderDetail.supplements!!) {
                val imageItem = ImageUploadAdapter.ImageItem()
                imageItem.type = item.key
                imageItem.imagePath = filePaths[item.key]
                itemList.add(imageItem)
            }
        }

        adapter.setItems(itemList)
    }

    override fun onPhotosSelected(photos: List<String>) {
        if (photos.isEmpty() || TextUtils.isEmpty(photos[0])) {
            Toast.makeText(context, "选择了无效的图片，请重试", Toast.LENGTH_LONG).show()
            return
        }

        // Only the first photo is used. Removing the old URL makes the next submit upload this new
        // file instead of reusing the earlier upload.
        filePaths[currentKey] = photos[0]
        uploadedUrls.remove(currentKey)

        refreshList()

        if (orderDetail.supplements == null || orderDetail.supplements?.size == 0) {
            return
        }

        //  检查照片是否都已选择
        for (item in orderDetail.supplements!!) {
            if (TextUtils.isEmpty(filePaths[item.key])) {
                applyView.isEnabled = false
                return
            }
        }

        applyView.isEnabled = true
        applyView.setOnClickListener(UploadPhotoClickListener(this))
    }

    override fun onCancelled() {
        Toast.makeText(context, "选择了无效的图片，请重试", Toast.LENGTH_SHORT).show()
    }

    override fun onPhotoError(e: Throwable?) {}

    /**
     * 上传图片
     */
    fun uploadImage(key: String) {
        val mediaType = MediaType.parse("multipart/form-data")
        val requestBody = RequestBody.create(mediaType, AppUtils.compressImageToBytes(filePaths[key]))

        val uploadApi = ServiceLocator.getService(PhotoUploadApi::class.java)
        val photoResultCall = uploadApi.uploadPhotoId(1, requestBody)

        photoResultCall.enqueue(object : Callback<JsonObject> {
            // A failed request ends the chain. URLs already in uploadedUrls are kept, so the next
            // submitIfComplete resumes at this key.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (isActivityGone()) {
                    return
                }

                loadingDialog.dismissAllowingStateLoss()
                Toast.makeText(context, "上传图片失败,请重新尝试", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (isActivityGone()) {
                    return
                }

                // Success requires a body whose code is 0. The URL is read from data.temp, and the
                // chain continues through submitIfComplete.
                if (response.body() != null) {
                    val resultBody = response.body()!!
                    if (resultBody["code"].asInt == 0) {
                        val data = resultBody["data"]
                        val url = data.asJsonObject["temp"].asString
                        uploadedUrls[key] = url

                        submitIfComplete()
                        return
                    }
                }

                loadingDialog.dismissAllowingStateLoss()
                // Any other outcome maps the key to a slot-specific message. An unmatched key
                // yields null, which falls back to the generic text.
                val message = when {
                    TextUtils.equals(key, "licensefront") -> {
                        "上传行驶证正本照片失败"
                    }
                    TextUtils.equals(key, "licenseback") -> {
                        "上传行驶证副本照片失败"
                    }
                    TextUtils.equals(key, "idcardfront") -> {
                        "上传身份证正面照片失败"
                    }
                    TextUtils.equals(key, "idcardback") -> {
                        "上传身份证反面照片失败"
                    }
                    TextUtils.equals(key, "insurancepicture") -> {
                        "上传交强险副本失败"
                    }
                    else -> null
                }

                Toast.makeText(context, if (TextUtils.isEmpty(message)) "上传图片失败,请重新尝试" else message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 全部上传之后执行提交操作
     */
    fun submitIfComplete() {
        if (!TextUtils.isEmpty(filePaths["licensefront"])) {
            if (TextUtils.isEmpty(uploadedUrls["licensefront"])) {
                uploadImage("licensefront")
                return
            }
        }

        if (!TextUtils.isEmpty(filePaths["licenseback"])) {
            if (TextUtils.isEmpty(uploadedUrls["licenseback"])) {
                uploadImage("licenseback")
                return
            }
        }

        if (!TextUtils.isEmpty(filePaths["idcardfront"])) {
            if (TextUtils.isEmpty(uploadedUrls["idcardfront"])) {
                uploadImage("idcardfront")
                return
            }
        }

        if (!TextUtils.isEmpty(filePaths["idcardback"])) {
            if (TextUtils.isEmpty(uploadedUrls["idcardback"])) {
                uploadImage("idcardback")
                return
            }
        }

        if (!TextUtils.isEmpty(filePaths["insurancepicture"])) {
            if (TextUtils.isEmpty(uploadedUrls["insurancepicture"])) {
                uploadImage("insurancepicture")
                return
            }
        }

        //  提交
        loadingDialog.dismissAllowingStateLoss()
        loadingDialog.message = "正在提交…"
        loadingDialog.showProgress(childFragmentManager)

        val chezhuService = ServiceLocator.getService(ChezhuApi::class.java)
        val submitCallback = chezhuService.submitOrderSupplement(
                orderDetail.orderId,
                uploadedUrls["licensefront"],
                uploadedUrls["licenseback"],
                uploadedUrls["idcardfront"],
                uploadedUrls["idcardback"],
                uploadedUrls["insurancepicture"]
        )

        submitCallback.enqueue(SubmitResultCallback(this))
    }
}
