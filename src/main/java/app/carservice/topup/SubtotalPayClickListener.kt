/*
 * Handles the pay-bar events of a TelephoneTopUpFragment, reading and writing the fragment's state
 * directly. A pay tap clears the fragment's orderId, then either starts login or logs an event and
 * submits payment, with a check dialog first for some orders. A payment result writes the order
 * number back into orderId, and binding the bar enables pay only when payment options exist.
 */
package app.carservice.topup

import app.account.LoginChecker
import app.common.util.AppUtils
import app.carservice.model.OrderPayment
import app.carservice.ui.CheckDialog
import app.router.CourierRouter
import com.dratetia.module.carservice.widget.CLCSSubtotalView
import com.dratetia.support.courier.AppCourierClient

/**
 * @Description 支付栏目点击事件
 */
class SubtotalPayClickListener(val fragment: TelephoneTopUpFragment) : CLCSSubtotalView.SubtotalListener {

    /**
     * Clearing orderId first means an order number from an earlier attempt does not survive a new
     * tap. A logged-out user only gets a login prompt, and no payment is submitted.
     */
    override fun onRefresh() {
        fragment.orderId = null
        if (!LoginChecker.isLogin(fragment.activity)) {
            // topUpType: 0 话费, 1 流量
            if (fragment.topUpType == 0) {
                AppUtils.logEvent(fragment.activity, "592_phone",
                    "话费点支付需登录")
            } else if (fragment.topUpType == 1) {
                AppUtils.logEvent(fragment.activity, "592_phone",
                    "流量点支付需登录")
            }
            // If getService returns null, the safe call skips login and the tap ends without
            // further effect.
            val courierClient = CourierRouter.instance
                .getService(AppCourierClient::class.java)
            courierClient?.doLogin(fragment.activity, "话费流量充值", true, null)
        } else {
            if (fragment.topUpType == 0) {
                AppUtils.logEvent(fragment.activity, "592_phone",
                    "话费支付按钮")
            } else if (fragment.topUpType == 1) {
                AppUtils.logEvent(fragment.activity, "592_phone",
                    "流量支付按钮")
            }
            // A selected order must exist by now, since !! throws when selectedOrder is null.
            if (fragment.selectedOrder!!.order_type == 56) {
                AppUtils.logEvent(fragment.activity, "592_phone",
                    "立即支付99元被点击")
                // A non-empty backFishTexts shows the check dialog and returns, so submitPayment is not
                // called here; a null or empty list falls through to submitPayment.
                fragment.backFishTexts?.let {
                    if (it.isNotEmpty()) {
                        CheckDialog(fragment.requireActivity()).let {
                            it.setToCheckList(
                                fragment.backFishTexts,
                                TopUpDelegate(this)
                            )
                            it.show()
                        }
                        return
                    } }
            }

            // Reached for any order_type other than 56, or for type 56 when backFishTexts is null
            // or empty.
            TelephoneTopUpFragment.submitPayment(fragment)

        }
    }

    override fun onBound() {
        // The == true comparison turns a null payoptions into false, so the button is disabled for
        // both null and empty lists.
        fragment.subtotalView.setPayEnabled(
            fragment.payoptions?.isNotEmpty() == true
        )
    }

    override fun onPaymentResult(payment: OrderPayment) {
        // A null orderInfo leaves orderId unchanged.
        payment.orderInfo?.let {
            fragment.orderId = it.orderNumber
        }
    }
}
