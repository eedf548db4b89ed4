/*
 * Shows a cash amount and, when it changes to a different positive value, counts the text to it
 * over one second instead of jumping. setCash cancels any running count, asks isIncreasing whether
 * to animate, and keeps previousCash and targetCash for the next call. Detaching cancels the
 * count, which snaps the text to the target.
 */
package com.dratetia.rentaria.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.braribex.ui.DoubleEvaluator
import com.dratetia.rentaria.R
import java.math.BigDecimal
import java.text.DecimalFormat

class UserCashView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : ConstraintLayout(context, set) {

    private val cashFormat = DecimalFormat("0.00")
    private var cashText: TextView? = null
    private var previousCash: String? = null
    private var targetCash: String? = null
    private var cashAnimator: ValueAnimator? = null

    init {
        inflate(context, R.layout.widget_user_cash, this)
        cashText = findViewById(R.id.cash)
    }

    fun setCash(cash: String?) {
        // Cancelling first fires onAnimationCancel, which writes the old target into the text, so
        // the new count starts from a finished value rather than a midway one.
        cashAnimator?.cancel()
        cashAnimator = null
        if (cash != null && isIncreasing(cash, previousCash)) {
            targetCash = cash
            // The start value is read from the text itself, so text that is not a number starts
            // the count at 0.
            previousCash = cashText?.text.toString()
            val animator =
                ValueAnimator.ofObject(DoubleEvaluator(), previousCash?.toDoubleOrNull() ?: 0.0, cash.toDouble())
            animator.duration = 1_000
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                // Each frame shows two decimals, for example 1.2345 as "1.23".
                cashText?.text = cashFormat.format(it.animatedValue)
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    // Both cancel and end settle on the exact target string rather than the last
                    // formatted frame.
                    cashText?.text = targetCash ?: "0.00"
                }

                override fun onAnimationEnd(animation: Animator) {
                    cashText?.text = targetCash ?: "0.00"
                }
            })
            cashAnimator = animator
            animator.start()
        } else {
            // Null shows "0.00". Clearing previousCash means the next positive value will animate.
            cashText?.text = cash ?: "0.00"
            previousCash = null
            targetCash = null
        }
    }

    /**
     * Returns true for any positive cash when previous is blank or differs by value. For example,
     * "2.0" against "2.00" is equal and gives false, "3" against "5" gives true, and zero,
     * negative or unparseable input on either side gives false.
     */
    private fun isIncreasing(cash: String, previous: String?): Boolean {
        try {
            val cashBigDecimal = BigDecimal(cash)
            val isGreaterZero = cashBigDecimal > BigDecimal(0)
            return isGreaterZero && (previous.isNullOrBlank() || cashBigDecimal.compareTo(BigDecimal(
                previous
            )) != 0)
        } catch (ignore: Exception) {

        }
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cashAnimator?.cancel()
    }

}
