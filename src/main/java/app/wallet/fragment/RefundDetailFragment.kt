/*
 * Shows a finished refund: the amount and channel come from the fragment arguments, and the
 * confirm button closes the host activity.
 */
package app.wallet.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import violation.browser.BaseFragment

class RefundDetailFragment : BaseFragment(R.layout.fragment_wallet_refund_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val moneyView = view.findViewById<TextView>(R.id.tv_money)
        val channelView = view.findViewById<TextView>(R.id.tv_channel)
        val confirmView = view.findViewById<Button>(R.id.btn_end)

        // Missing arguments fall back to empty text instead of failing; a price of "12.50" is
        // shown as "¥ 12.50".
        val price = arguments?.getString("key_price") ?: ""
        val channel = arguments?.getString("key_channel") ?: ""

        channelView.text = channel
        moneyView.text = String.format("¥ %s", price)

        confirmView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // A host that is already destroyed is left alone; otherwise the click closes the
                // screen.
                if (AppUtils.isActivityDestroyed(activity)) {
                    return
                } else {
                    activity?.finish()
                }
            }

        })
    }
}
