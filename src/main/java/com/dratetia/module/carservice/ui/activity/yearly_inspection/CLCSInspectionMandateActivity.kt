/*
 * Shows a remote yearly-inspection mandate order. init reads the order id from the intent, wires
 * the share icon and starts two independent asynchronous requests: one for the order details and
 * one for share info. When the details arrive, loadOrderDetail stores the order and sets up the
 * customer-service button. It then uses the order's state to place one fragment into the content
 * container through showFragment, passing the order as a Parcelable argument. The share icon's
 * click handler opens a dialog that can replace shareModel and show or hide the icon.
 */
package com.dratetia.module.carservice.ui.activity.yearly_inspection

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.carservice.model.ActivityInfo
import app.net.model.ApiResponse
import app.carservice.model.RefundOrder
import app.carservice.model.ServiceType
import app.carservice.ui.ShareDialogs
import app.carservice.util.ChezhuApi
import app.common.util.AppUtils
import app.converter.ServiceLocator
import app.inspection.mandate.InspectionMandateUploadFragment
import app.inspection.mandate.MandateCompleteFragment
import app.inspection.mandate.MandateDataCheckFragment
import app.inspection.mandate.MandateInProgressFragment
import app.inspection.photo.ReuploadFragment
import app.ui.base.BaseActivityWithResult
import app.yearly.inspection.listeners.MandateLoadCallback
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.widget.CustomerServiceButton
import com.facebook.drawee.view.SimpleDraweeView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 委托办理页面
 */
class CLCSInspectionMandateActivity : BaseActivityWithResult() {

    /**
     * Taken from the "orderId" intent extra; an absent extra becomes the empty string, which
     * triggers the error toast and finish().
     */
    lateinit var orderId: String
    /**
     * Assigned only after a successful detail response, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderDetail: RefundOrder
    lateinit var customerServiceButton: CustomerServiceButton
    lateinit var shareImageView: SimpleDraweeView
    /**
     * Read when the share icon is clicked and replaced through the dialog's onShareData callback.
     */
    lateinit var shareModel: ActivityInfo

    override fun init() {
        toolbar.title = "异地委托书"
        orderId = intent.getStringExtra("orderId") ?: ""
        if (TextUtils.isEmpty(orderId)) {
            Toast.makeText(this, "获取订单失败", Toast.LENGTH_SHORT).show()
            finish()
        }
        customerServiceButton = findViewById(R.id.imageview_assistant)
        shareImageView = findViewById<SimpleDraweeView>(R.id.imageview_share).also {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The dialog gets the current shareModel; its callback can swap in new data
                    // for the next click.
                    ShareDialogs.showVoucherDialog(
                        orderId,
                        ServiceType.REMOTE_YEARLY_INSPECTION.value,
                        shareModel,
                        this@CLCSInspectionMandateActivity,
                        null,
                        presenter,
                        object : ShareDialogs.ShareResultCallback {
                            override fun onShareData(activityInfo: ActivityInfo) {
                                shareModel = activityInfo
                            }

                            // When canShow is false the icon is set to GONE, so it no longer takes
                            // space or receives clicks.
                            override fun onShareResult(canShow: Boolean) {
                                shareImageView.visibility =
                                    if (canShow) View.VISIBLE else View.GONE
                            }
                        })
                }
            })
        }

        // Both requests start back to back and neither waits for the other, so their results may
        // arrive in either order.
        loadOrderDetail()
        ShareDialogs.fetchShareInfo(
            orderId,
            ServiceType.REMOTE_YEARLY_INSPECTION.value,
            MandateLoadCallback(this)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.clcs_activity_inspection_mandate
    }

    /**
     * Shows the presenter's loading indicator and fetches the order asynchronously through
     * Retrofit. Both callbacks run later, which is why each first checks whether the activity is
     * finishing or destroyed before touching the UI.
     */
    fun loadOrderDetail() {
        presenter.showLoading("")

        val api = ServiceLocator.getService(ChezhuApi::class.java)
        api.getOrderDetails(orderId).enqueue(object : Callback<ApiResponse<RefundOrder>> {
            override fun onFailure(call: Call<ApiResponse<RefundOrder>>?, t: Throwable?) {
                // Returning here also skips dismiss(), since the activity is going away.
                if (isFinishingOrDestroyed) {
                    return
                }
                presenter.dismiss()
                Toast.makeText(this@CLCSInspectionMandateActivity, getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<ApiResponse<RefundOrder>>?, response: Response<ApiResponse<RefundOrder>>?) {
                if (isFinishingOrDestroyed) {
                    return
                }
                presenter.dismiss()
                val detailResponse = response?.body()
                val order = detailResponse?.data
                // Treated as failure when the body is null, the code is anything other than 0, or
                // data is missing; for example, code 0 with null data still shows the
                // network-error toast and leaves orderDetail unset.
                if (detailResponse?.code != 0 || order == null) {
                    Toast.makeText(this@CLCSInspectionMandateActivity, getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
                    return
                }
                // Set before any fragment is built, so the branches that pass orderDetail and
                // those that pass order hand over the same object.
                orderDetail = order
                AppUtils.setupCustomerServiceWithType(customerServiceButton,
                    app.carservice.share.ServiceType.CheWu,
                    order.carNumber,
                    "708_nianjian3.0",
                    "付钱后_售后客服点击")

                // 根据订单状态判断显示那个页面
                when (order.state) {
                    // States 0, 1, 3, 4 and 6 each map to one screen; any other state, such as 2
                    // or 5, leaves the container as it was.
                    0 -> showFragment(InspectionMandateUploadFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("orderDetail", order)
                        }
                    })
                    1 -> showFragment(MandateDataCheckFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("orderDetail", orderDetail)
                        }
                    })
                    3 -> showFragment(MandateInProgressFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("orderDetail", orderDetail)
                        }
                    })
                    4 -> showFragment(MandateCompleteFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("orderDetail", order)
                        }
                    })
                    6 -> showFragment(ReuploadFragment.newInstance(orderDetail))
                }
            }
        })
    }

    /**
     * replace() removes the fragment already in the container, so at most one is shown.
     * commitAllowingStateLoss still commits after the activity's state has been saved, where
     * commit() would throw, at the cost of the change possibly being lost on restore.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.framelayout_content, fragment).commitAllowingStateLoss()
    }
}
