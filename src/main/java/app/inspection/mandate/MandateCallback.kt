package app.inspection.mandate

import android.text.TextUtils
import android.widget.Toast
import app.carservice.model.BaseResponse
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionMandateActivity
import com.dratetia.rentaria.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of submitting the mandate order's address and photos: on code 0 the host activity
 * reloads the order so the next stage shows; otherwise the server's message or the network error.
 */
class MandateCallback(private val fragment: InspectionMandateUploadFragment) : Callback<BaseResponse> {

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        if (fragment.isActivityGone()) return
        fragment.loadingDialog.dismissAllowingStateLoss()
        val body = response.body()
        if (body != null && body.code == 0) {
            (fragment.activity as? CLCSInspectionMandateActivity)?.loadOrderDetail()
            return
        }
        val message = if (body == null || TextUtils.isEmpty(body.msg)) fragment.getString(R.string.clcs_network_error) else body.msg
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        if (fragment.isActivityGone()) return
        fragment.loadingDialog.dismissAllowingStateLoss()
        Toast.makeText(fragment.context, fragment.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
    }
}
