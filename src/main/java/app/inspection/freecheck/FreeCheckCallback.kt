package app.inspection.freecheck

import android.widget.Toast
import app.carservice.model.BaseResponse
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity
import t1.a0
import t1.d
import t1.f

/**
 * The host activity must be CLCSInspectionFreeCheckActivity, or the cast on success throws.
 */
class FreeCheckCallback(private val fragment: FreeCheckFragment) : f<BaseResponse> {

    override fun b(call: d<BaseResponse>?, response: a0<BaseResponse>?) {
        // Once the activity is destroyed, the dialog and toast are skipped.
        if (fragment.isActivityDestroyed) {
            return
        }
        fragment.progressDialog.dismissAllowingStateLoss()

        // Only a non-null b with code 0 reloads the order detail; anything else shows the network
        // error.
        if (response?.b != null && response.b!!.code == 0) {
            val activity = fragment.activity as CLCSInspectionFreeCheckActivity
            activity.loadOrderDetail()
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun a(call: d<BaseResponse>, throwable: Throwable) {
        if (fragment.isActivityDestroyed) {
            return
        }
        fragment.progressDialog.dismissAllowingStateLoss()

        Toast.makeText(fragment.context, fragment.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show()
    }
}
