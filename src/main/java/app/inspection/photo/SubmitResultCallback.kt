/*
 * Handles the reply to ReuploadFragment's supplement submission. If the body has code 0, it asks
 * the host activity to reload the order; otherwise it shows an error toast. Both callbacks first
 * do nothing at all when the fragment's activity is gone, and then dismiss the fragment's shared
 * loading dialog.
 */
package app.inspection.photo

import android.text.TextUtils
import android.widget.Toast
import app.carservice.model.BaseResponse
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionMandateActivity
import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
class SubmitResultCallback(val fragment: ReuploadFragment) :
        Callback<BaseResponse> {
    override fun onFailure(call: Call<BaseResponse>?, e: Throwable?) {
        if (fragment.isActivityGone()) {
            return
        }

        fragment.loadingDialog.dismissAllowingStateLoss()
        Toast.makeText(fragment.context, fragment.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<BaseResponse>?, response: Response<BaseResponse>?) {
        if (fragment.isActivityGone()) {
            return
        }

        fragment.loadingDialog.dismissAllowingStateLoss()

        // A missing response or body is treated as a network error.
        if (response == null || response.body() == null) {
            Toast.makeText(fragment.context, fragment.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
            return
        }

        val body = response.body()
        // The three activity checks are independent. A host of any other type gets no reload and
        // no message.
        if (body!!.code == 0) {
            val activity = fragment.activity
            if (activity is CLCSInspectionMandateActivity) {
                activity.loadOrderDetail()
            }

            if (activity is CLCSInspectionFreeCheckActivity) {
                activity.loadOrderDetail()
            }
            //  重新刷新订单状态
            if (activity is CarServiceTakeCarRemoteInspectionActivity) {
                activity.loadOrderInfo()
            }
            return
        }

        // Server errors show the server's msg, or the network-error text when msg is empty.
        Toast.makeText(fragment.context, if (TextUtils.isEmpty(body.msg)) fragment.getString(R.string.clcs_network_error) else body.msg, Toast.LENGTH_SHORT).show()
    }
}
