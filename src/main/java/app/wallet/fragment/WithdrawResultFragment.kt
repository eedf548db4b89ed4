/*
 * Shows the withdrawal-complete screen: once its view exists it posts ToggleState(true) on the
 * default EventBus, and its OK button closes the host activity.
 */
package app.wallet.fragment

import android.os.Bundle
import android.view.View
import app.pay.model.ToggleState
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import org.greenrobot.eventbus.EventBus
import violation.browser.BaseFragment

class WithdrawResultFragment : BaseFragment(R.layout.fragment_wallet_withdraw_cash_result) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val confirmBtn = view.findViewById<View>(R.id.btn_ok)

        // Posted on every view creation, including after recreation, so subscribers can receive it
        // more than once.
        EventBus.getDefault().post(ToggleState(true))

        confirmBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A destroyed host is left alone; otherwise the tap finishes it.
                if (AppUtils.isActivityDestroyed(activity)) {
                    return
                } else {
                    activity?.finish()
                }
            }

        })
    }
}
