/*
 * Builds a vertical order summary from a list of services: each service becomes a grey divider, a
 * bold-sized title and one inflated row per item, with thin inset lines between rows. Each row
 * shows title, optional subtitle, money text and an optional tips icon, and its checkbox is set by
 * the item type. While rows are built, computed "map" values are summed into totalMoney, and
 * moneyChangeCallBack receives that sum once, after the last row. Calling setData again rebuilds
 * everything from scratch.
 */
package cn.branonex.clbussinesscommon.normalwidget.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.model.CLBCOrderService as OrderService
import o.a.a.a.order.CheckedChangeListener
import o.a.a.a.order.TipsClickListener
import com.dratetia.rentaria.R
import java.math.BigDecimal
import app.support.base.update.AppUtils

class CLBCOrderView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null) : LinearLayout(context,attrs,0) {
    /**
     * Running sum for the current setData call only; it is reset at the start of each rebuild and
     * read by moneyChangeCallBack at the end.
     */
    @JvmField var totalMoney = 0.0
    private val margin = AppUtils.dpToPxSystemInt(16f)
    /**
     * Invoked once per setData, even for a null or empty list, in which case it receives 0.0.
     */
    var moneyChangeCallBack : ((Double)->Unit)? = null
    var checkChangeCallBack : ((type:String,title:String,checked:Boolean)->Unit)? = null
    init {
        orientation = VERTICAL
    }
    fun setData(list: List<OrderService>?){
        // Clearing the views and the total first makes setData a full replace, so repeated calls
        // never stack sections or double the sum.
        removeAllViews()
        totalMoney = 0.0
        list?.forEach {
            // Every section, the first one included, opens with a 12dp divider.
            addView( getDivider())
            addView(getTitleView().apply {
                text = it.title
            })
            it.items?.forEachIndexed { index, orderItem ->
                if(index > 0){
                    addView(getLine())
                }
                // attachToRoot is false so the inflated row is returned and added explicitly in
                // the let below, after it is filled in.
                LayoutInflater.from(context).inflate(R.layout.clbc_order_view,this,false).apply {
                    val tvTitle : TextView = findViewById(R.id.clbc_order_view_name)
                    val tvSubTitle : TextView = findViewById(R.id.clbc_order_view_sub_name)
                    val tvMoney : TextView = findViewById(R.id.clbc_order_view_money)
                    val checkBox : CheckBox= findViewById(R.id.clbc_order_view_check_box)
                    tvTitle.text = orderItem.title
                    tvSubTitle.text = orderItem.subtitle
                    // A null or blank subtitle hides the view instead of leaving an empty gap.
                    tvSubTitle.visibility = if(orderItem.subtitle.isNullOrBlank()) GONE else VISIBLE
                    tvMoney.text = orderItem.text
                    // A row with tips gets an end icon and a click handler on its title; other
                    // rows have the icon cleared and clicks disabled.
                    if(!orderItem.tips.isNullOrBlank()){
                        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.clbc_svg_quesition,0)
                        tvTitle.setOnClickListener(TipsClickListener(this@CLBCOrderView,orderItem))
                    }else{
                        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                        tvTitle.isClickable = false
                    }
                    // Types other than "radio" and "map" leave the checkbox as the layout defines
                    // it.
                    when(orderItem.type){
                        "radio"->{
                            checkBox.visibility = VISIBLE
                            // A radio row without compute shows its checkbox but gets no listener
                            // and no default state from the item.
                            if(orderItem.compute){
                                // The listener is attached before isChecked is set, so a change
                                // caused by defaultStatus goes through the listener.
                                checkBox.setOnCheckedChangeListener(CheckedChangeListener(this@CLBCOrderView,checkBox,orderItem))
                                checkBox.isChecked = orderItem.defaultStatus
                            }
                        }
                        "map"->{
                            checkBox.visibility = GONE
                            if(orderItem.compute){
                                // Only "map" rows with compute are summed here, a row without a
                                // value as 0. Radio rows never add to totalMoney in this method.
                                totalMoney = BigDecimal(totalMoney).add(BigDecimal(orderItem.value ?: "0")).toDouble()
                            }
                        }
                    }

                }.let { addView(it) }
            }
        }
        // For example, two computed map rows with values "12.5" and null give 12.5 + 0 = 12.5
        // here.
        moneyChangeCallBack?.invoke(totalMoney)
    }

    private   fun getDivider():View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,AppUtils.dpToPxSystemInt(12f))
            setBackgroundColor(context.resources.getColor(R.color.cl_global_background))
        }
    }
    private   fun getLine():View {
        return View(context).apply {
            // One pixel high and inset by 16dp on both sides, unlike the full-width 12dp divider.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1).also {
                it.marginStart = margin
                it.marginEnd = margin
            }
            setBackgroundColor(context.resources.getColor(R.color.cl_global_background))
        }
    }
    private fun getTitleView() : TextView{
        return AppCompatTextView(context).apply {
            textSize = 18f
            setTextColor(ContextCompat.getColor(context,R.color.clTextColorPrimary))
            // Padding is applied only at the start and top, so the title sits 16dp in and 16dp
            // below the divider above it.
            setPadding(margin,margin,0,0)
        }
    }
    companion object{
        const val UNSET_VALUE= 0
    }

}
