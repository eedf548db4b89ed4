/*
 * Shows one wallet screen per launch: init reads the "enter_type_key" extra, sets a matching
 * toolbar title, and puts one wallet fragment into R.id.container. All branches add to a single
 * FragmentTransaction, which is committed once at the end. Some branches copy intent extras into
 * the fragment's arguments. The refund-detail branch can return early, in which case no fragment
 * is shown.
 */
package com.dratetia.rentaria.activity.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.base.BaseToolbarActivity
import app.util.AppUtils
import app.wallet.fragment.BalanceDetailFragment
import app.wallet.fragment.PendingRefundFragment
import app.wallet.fragment.RefundDetailFragment
import app.wallet.fragment.WalletWithdrawFragment
import app.wallet.fragment.WithdrawCashFragment
import app.wallet.fragment.WithdrawRecordFragment
import app.wallet.fragment.WithdrawResultFragment
import com.dratetia.rentaria.R

/**
 * 钱包相关 fragment 容器
 */
class WalletContainActivity : BaseToolbarActivity() {
    private val layoutId = R.layout.activity_container
    /**
     * The default value means a launch without the extra opens the pending-refund screen.
     */
    private var entryType = "enter_type_apply_refund"
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun init() {
        // A missing extra (null) falls back to the pending-refund type, the same value as the
        // field's default.
        entryType = intent.getStringExtra("enter_type_key") ?: "enter_type_apply_refund"
        toolbar?.setNavigationOnClickListener {
            // 关闭前先收起软键盘
            val manager = getSystemService("input_method") as? InputMethodManager
            // Hiding the soft keyboard with the decor view's window token closes any keyboard
            // opened by a fragment's input field before the activity finishes.
            manager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            finish()
        }
        // Only one transaction is opened, and the branch below adds at most one replace to it.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment: Fragment

        // The branches compare strings with TextUtils.equals and take the first match. There is no
        // else branch, so an unrecognised type commits an empty transaction: the container stays
        // blank and the title is not changed.
        when {
            TextUtils.equals(entryType, "enter_type_apply_refund") -> {
                toolbar?.setTitle("处理退款")
                fragment = PendingRefundFragment()
                transaction.replace(R.id.container, fragment)
            }
            TextUtils.equals(entryType, "enter_type_balance_detail") -> {
                toolbar?.setTitle("余额明细")
                fragment = BalanceDetailFragment()
                transaction.replace(R.id.container, fragment)
            }
            TextUtils.equals(entryType, "enter_type_withdraw_cash_detail") -> {
                toolbar?.setTitle("提现明细")
                fragment = WithdrawRecordFragment()
                transaction.replace(R.id.container, fragment)
            }
            TextUtils.equals(entryType, "enter_type_refund_detail_result") -> {
                // 退款详情
                toolbar?.setTitle("退款详情")
                val price = intent.getStringExtra("key_price")
                val channel = intent.getStringExtra("key_channel")
                val refundFragment = RefundDetailFragment()
                // If either value is null or empty, the method returns before commit. The toast is
                // shown, the container stays empty, and the activity stays open.
                if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(price)) {
                    Toast.makeText(this, "订单渠道或金额丢失，请至订单中查看详情", Toast.LENGTH_SHORT).show()
                    return
                }
                // The fragment receives the price and channel under the same keys that were read
                // from the intent.
                val bundle = Bundle()
                bundle.putString("key_price", price)
                bundle.putString("key_channel", channel)
                refundFragment.arguments = bundle
                transaction.replace(R.id.container, refundFragment)
            }
            TextUtils.equals(entryType, "enter_type_withdraw_cash_to_main") -> {
                toolbar?.setTitle("选择提现方式")
                // A missing balance extra is passed on as null.
                val maxBalance = intent.getStringExtra("extra_max_balance")
                val withdrawCashFragment = WithdrawCashFragment()
                withdrawCashFragment.arguments = AppUtils.newBundleWithString("extra_max_balance", maxBalance)
                transaction.replace(R.id.container, withdrawCashFragment)
            }
            TextUtils.equals(entryType, "enter_type_withdraw_cash_to_wechat") -> {
                // 通过微信提现
                toolbar?.setTitle("通过微信提现")
                val maxBalance = intent.getStringExtra("extra_max_balance")
                val withdrawWechatFragment = WalletWithdrawFragment()
                withdrawWechatFragment.arguments = AppUtils.newBundleWithString("extra_max_balance", maxBalance)
                transaction.replace(R.id.container, withdrawWechatFragment)
            }
            TextUtils.equals(entryType, "enter_type_withdraw_cash_result") -> {
                toolbar?.setTitle("提现成功")
                transaction.replace(R.id.container, WithdrawResultFragment())
            }
        }
        // Calling commit schedules the replace; it does not run immediately.
        transaction.commit()
    }
}
