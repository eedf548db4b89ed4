/*
 * Handles the Retrofit result for FreeCheckFragment by closing its progress dialog, then either
 * asking the host activity to reload the order detail or showing a network error toast.
 */
package app.inspection.freecheck

import android.widget.Toast
import app.carservice.model.BaseResponse
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
class FreeCheckCallback(private val fragment: FreeCheckFragment) : Callback<BaseResponse> {

    override fun onResponse(call: Call<BaseResponse>?, response: Response<BaseResponse>?) {
        // Once the fragment reports its activity gone, nothing is touched, not even the dialog.
        if (fragment.isActivityGone) {
            return
        }
        fragment.progressDialog.dismissAllowingStateLoss()

        // Success needs a non-null body with code 0; a null response, a null body or any other
        // code shows the same toast as onFailure.
        if (response?.body() != null && response.body()!!.code == 0) {
            val activity = fragment.activity as CLCSInspectionFreeCheckActivity
            activity.loadOrderDetail()
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<BaseResponse>, throwable: Throwable) {
        if (fragment.isActivityGone) {
            return
        }
        fragment.progressDialog.dismissAllowingStateLoss()

        Toast.makeText(fragment.context, fragment.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
    }
}
