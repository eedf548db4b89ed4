/*
 * Offers ways to withdraw cash. Tapping wallet_wechat_row opens WalletContainActivity in the
 * withdraw-to-that-channel mode and passes on the maximum balance from this fragment's arguments;
 * the tip row opens the help page through HelpLinkClickListener.
 */
package app.wallet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.setting.WalletContainActivity
import violation.browser.BaseFragment

class WithdrawCashFragment : BaseFragment(R.layout.fragment_wallet_withdraw_cash_main) {

    /**
     * Read once in onViewCreated and passed on unchanged with each click; it stays empty when the
     * argument is absent.
     */
    private var maxBalance: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        maxBalance = arguments?.getString("extra_max_balance") ?: ""
        view.findViewById<View>(R.id.wallet_wechat_row).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val context = v.context
                val intent = Intent(context, WalletContainActivity::class.java)
                intent.putExtra("enter_type_key", "enter_type_withdraw_cash_to_wechat")
                intent.putExtra("extra_max_balance", maxBalance)
                context.startActivity(intent)
            }

        })
        view.findViewById<View>(R.id.wallet_tip).setOnClickListener(HelpLinkClickListener)
    }
}
