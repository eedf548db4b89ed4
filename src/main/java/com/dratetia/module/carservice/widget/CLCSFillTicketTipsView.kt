/*
 * A ConstraintLayout that inflates clcs_fill_ticket_tips_view into itself and exposes its tip,
 * title and content text views. It attaches a `KeyboardLayoutListener` built with this view to the
 * view tree's global-layout events only while the view is visible.
 */
package com.dratetia.module.carservice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.carservice.checkout.ui.KeyboardLayoutListener
import com.dratetia.rentaria.R

class CLCSFillTicketTipsView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    ConstraintLayout(context, attr, 0) {

    @JvmField var tipsVisible = false
    val tipView: TextView
    val titleView: TextView
    val contentView: TextView
    @JvmField var inputField: EditText? = null
    /**
     * Built once so that the add and remove calls below refer to the same instance.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = KeyboardLayoutListener(this)

    init {
        inflate(context, R.layout.clcs_fill_ticket_tips_view, this)
        tipView = findViewById(R.id.fill_ticket_tip)
        titleView = findViewById(R.id.fill_ticket_title)
        contentView = findViewById(R.id.fill_ticket_content)
    }


    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            // Registers only when changing to VISIBLE, so repeated VISIBLE calls do not add the
            // listener twice.
            if (getVisibility() != visibility)
                viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        } else {
            // INVISIBLE and GONE both unregister.
            viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        // Called last so the `getVisibility()` check above still sees the old value.
        super.setVisibility(visibility)
    }
}
