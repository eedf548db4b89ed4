/*
 * Lets the user withdraw wallet balance after entering an amount and a verification code, using
 * BalanceViewModel. onViewCreated binds the views, opens the keyboard, reads the maximum balance
 * from the arguments, and wires the click listeners and two LiveData observers. Pressing withdraw
 * either reopens the code dialog or sets captchaPhone. submitWithdraw then posts a CashToWechat to
 * refundRequest, and the answer arrives through refundResult.
 */
package app.wallet.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.violation.viewmodel.BalanceViewModel
import app.violation.viewmodel.CashToWechat
import api.login.ShareManager
import miremex.ui.VerificationCodeDialog
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.CommonBrowserActivity
import violation.browser.BaseFragment

/**
 * 提现至微信
 */
class WalletWithdrawFragment : BaseFragment(R.layout.fragment_wallet_withdraw_cash_to_wechat) {

    /**
     * These static wrappers forward to private methods of the given instance, so outside observers
     * and listeners can change the code type, close the dialog or submit.
     */
    companion object {
        const val ZERO = 0

        @JvmStatic
        fun updateWithdrawType(fragment: WalletWithdrawFragment, type: String) = fragment.updateWithdrawType(type)

        @JvmStatic
        fun dismissProgressDialog(fragment: WalletWithdrawFragment) = fragment.dismissProgressDialog()

        @JvmStatic
        fun submitWithdraw(fragment: WalletWithdrawFragment, code: String?) = fragment.submitWithdraw(code)
    }

    lateinit var wechatNameRow: View
    lateinit var wechatNameTv: TextView
    lateinit var balanceTv: TextView
    lateinit var balanceAutoFillTv: TextView
    private lateinit var balanceEt: EditText
    lateinit var withdrawCashBtn: View

    val viewModel by viewModels<BalanceViewModel>()

    private var progressDialog: ProgressDialog? = null
    /**
     * These are plain public fields that other classes can read and write. accountName and
     * bankCard go into the withdraw request, and bankCard also decides what the withdraw button
     * does.
     */
    @JvmField var loadingHelper: VerificationCodeDialog? = null
    @JvmField var maxBalance: String? = null
    @JvmField var pendingAmount: String? = null
    @JvmField var accountName: String? = null
    @JvmField var accountType: String? = null
    @JvmField var bankCard: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wechatNameRow = view.findViewById(R.id.wallet_wechate_name_row)
        wechatNameTv = view.findViewById(R.id.wallet_wechate_name)
        balanceTv = view.findViewById(R.id.wallet_balance_tv)
        balanceAutoFillTv = view.findViewById(R.id.wallet_auto_fill_balance)
        balanceEt = view.findViewById(R.id.wallet_balance)
        withdrawCashBtn = view.findViewById(R.id.wallet_withdraw_cash)
        balanceEt.requestFocus()
        val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The keyboard is forced open so the focused amount field can be typed into at once;
        // onDestroy hides it again.
        inputManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        maxBalance = arguments?.getString("extra_max_balance")
        if (!TextUtils.isEmpty(maxBalance)) {
            // The balance label is set only when the argument is non-empty.
            balanceTv.text = String.format("钱包余额¥%s，", maxBalance)
        }
        view.findViewById<TextView>(R.id.wallet_tip).setOnClickListener(BrowserLinkClickListener)
        // One listener class dispatches on the clicked view's id and serves the row, the button
        // and the auto-fill link.
        wechatNameRow.setOnClickListener(WithdrawClickListener())
        // an unparsable or non-positive balance leaves the withdraw button disabled
        maxBalance?.toFloatOrNull()?.takeIf { it > ZERO }?.let {
            withdrawCashBtn.setOnClickListener(WithdrawClickListener())
        } ?: kotlin.run {
            withdrawCashBtn.isEnabled = false
        }
        balanceAutoFillTv.setOnClickListener(WithdrawClickListener())
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.captchaResult.observe(viewLifecycleOwner, CaptchaSendObserver(this))
        viewModel.refundResult.observe(viewLifecycleOwner, WithdrawResultObserver(this))
    }

    fun getBalanceEt(): EditText {
        return this.balanceEt
    }

    private fun dismissProgressDialog() {
        try {
            // The dialog is dismissed only while it is showing, and any throwable is swallowed.
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * The chosen type is stored in captchaPhone, which requests the code and which
     * CaptchaSendObserver later reads as the code type ("1" SMS, "2" voice call).
     */
    private fun updateWithdrawType(type: String) {
        this.viewModel.captchaPhone.value = type
    }

    private fun submitWithdraw(code: String?) {
        // The trimmed field text is used as is, with no range or emptiness check here.
        val amount = getBalanceEt().text.toString().trim()
        val body = CashToWechat("", amount, accountName, code, bankCard)
        viewModel.refundRequest.value = body
    }

    fun showProgressDialog(msg: String?) {
        // A single dialog is created lazily and reused, so later calls only swap the message and
        // show it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
        }
        progressDialog?.setMessage(msg)
        progressDialog?.show()
    }

    private object BrowserLinkClickListener: View.OnClickListener {
        override fun onClick(view: View) {
            CommonBrowserActivity.start(view.context, "https://links.example/url/withdraw-tip")
        }
    }

    private inner class WithdrawClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.wallet_wechate_name_row -> {
                    // Authorization goes through ShareManager, with a WechatAuthListener holding
                    // this fragment.
                    ShareManager.getInstance().authorize(activity, 4, WechatAuthListener(this@WalletWithdrawFragment))
                }
                R.id.wallet_withdraw_cash -> {
                    // A non-empty bankCard means a code was already sent, so its dialog opens again;
                    // otherwise an SMS code is requested.
                    if (!TextUtils.isEmpty(bankCard)) {
                        loadingHelper?.show()
                    } else {
                        updateWithdrawType("1")
                    }
                }
                R.id.wallet_auto_fill_balance -> {
                    // Fills in the full balance and moves the cursor to the end of the text.
                    getBalanceEt().setText(maxBalance)
                    getBalanceEt().setSelection(getBalanceEt().text.length)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is hidden only while the activity and its window token still exist.
        activity?.window?.decorView?.windowToken?.let {
            activity?.let { host -> ContextCompat.getSystemService(host, InputMethodManager::class.java) }
                    ?.hideSoftInputFromWindow(it, 0)
        }
    }
}
