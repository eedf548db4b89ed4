/*
 * A card that inflates its own layout and shows an inspection pay prompt: a main line, a sub line
 * and a "go" action. The caller assigns data first and then calls showContent. The texts and click
 * handler are applied only while data marks the inspection as not yet booked. Otherwise the card
 * keeps whatever it last showed. customerServiceView is exposed but not set up here.
 */
package com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.carservice.model.InspectionInfo
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.widget.CustomerServiceTextView

class InspectionPayCardView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val customerServiceView: CustomerServiceTextView
    val tipView: TextView
    val extraView: TextView
    val actionView: TextView
    /**
     * Read only by showContent, which checks it on each call.
     */
    var data: InspectionInfo? = null

    init {
        // With attachToRoot set to true, the layout's views become children of this FrameLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context)
            .inflate(R.layout.clcs_widget_inspection_pay_card, this, true)

        customerServiceView = findViewById(R.id.cs_view)
        tipView = findViewById(R.id.tv_main_content)
        extraView = findViewById(R.id.tv_sub_content)
        actionView = findViewById(R.id.tv_go)
    }

    /**
     * This only acts when data.is_appointment is "0". If data is null or
     * holds another value, the views and click listener stay as they were, so set it before
     * calling.
     */
    fun showContent(mainContent: String?, subContent: String?, onGoClick: (View) -> Unit) {
        if (data?.is_appointment == "0") {
            //未预约
            tipView.visibility = if (mainContent.isNullOrEmpty()) View.GONE else View.VISIBLE
            extraView.visibility =
                if (subContent.isNullOrEmpty()) View.GONE else View.VISIBLE
            tipView.text = mainContent
            extraView.text = subContent
            // Each qualifying call replaces the earlier listener on the action view.
            actionView.setOnClickListener {
                onGoClick.invoke(it)
            }
        }
    }
}
