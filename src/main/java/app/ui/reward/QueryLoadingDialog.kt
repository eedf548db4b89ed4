/*
 * Non-cancelable loading dialog that records its start time in onStart and widens itself to the
 * screen width minus 88dp. Dismissals that come too soon after that start time are held back on a
 * main-thread handler, so callers can dismiss at any time.
 */
package app.ui.reward

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.common.DeviceInfo2
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R

class QueryLoadingDialog : DialogFragment(R.layout.dialog_query_violation_loading) {

    private val handler = Handler(Looper.getMainLooper())
    private var startTimeMillis: Long = 0

    // Keeps the loading dialog on screen for at least two seconds after it was shown
    override fun dismissAllowingStateLoss() {
        if (System.currentTimeMillis() - startTimeMillis < 2000) {
            // Example: started at t=0 and dismissed at t=500 gives a delay of 2000-500+0 = 1500
            // ms, so the real dismissal runs at t=2000.
            handler.postDelayed({ super.dismissAllowingStateLoss() },
                2000 - System.currentTimeMillis() + startTimeMillis)
        } else {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onStart() {
        super.onStart()
        // The minimum-display check measures from this value. A dismissal before onStart compares
        // against 0 and goes through at once.
        startTimeMillis = System.currentTimeMillis()
        dialog?.run {
            val params = window?.attributes
            params?.width =  DeviceInfo2.getScreenWidth(requireContext()) - AppUtils.dpToPxInt(requireContext(),88)
            window?.attributes = params
        }
    }
}
