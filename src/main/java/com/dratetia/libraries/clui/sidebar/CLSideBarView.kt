/*
 * Combines a tip label and a QuickSideBarListView from an inflated layout, and registers itself as
 * the list's InputListener. The list reports each touched letter to onKeyInput. That method moves
 * the tip beside the finger and, when both positionMap and recyclerView are set, scrolls the list
 * to the position the map gives for that letter. onModeChanged shows the tip while a letter is
 * being touched and hides it otherwise. The setLetters overloads only replace the list's alphabet;
 * the list re-measures and redraws itself.
 */
package com.dratetia.libraries.clui.sidebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.support.base.update.AppUtils
import e.a.d.ui.AttrIds
import ui.input.CharMeasurer
import ui.input.InputListener
import com.dratetia.rentaria.R

class CLSideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    InputListener {

    private val tipView: AppCompatTextView
    private val listView: QuickSideBarListView

    //外部RecyclerView列表间按键输入定位映射
    var positionMap: CharMeasurer? = null

    /**
     * This is the list that onKeyInput scrolls. Only LinearLayoutManager and
     * StaggeredGridLayoutManager are handled; any other layout manager, or none, leaves the list
     * where it is.
     */
    var recyclerView: RecyclerView? = null

    init {
        View.inflate(context, R.layout.clui_side_bar, this)

        tipView = findViewById(R.id.clui_side_bar_tip)
        listView = findViewById(R.id.clui_side_bar_list)

        // Without attrs, the list's size and colour fields keep their zero defaults.
        if (attrs != null) {

            val default_text_size = context.resources.getDimension(R.dimen.g_text_size_small)
            // The default row is 15dp high with a 7.5dp radius, so the highlight circle's diameter
            // equals the row height.
            val default_item_height = AppUtils.dpToPxSystem(15f)
            val default_radius = AppUtils.dpToPxSystem(7.5f)
            context.obtainStyledAttributes(attrs, AttrIds.CLSideBarView).apply {
                listView.mTextColor = getColor(4, Color.parseColor("#666666"))
                listView.mTextColorChoose = getColor(5, Color.parseColor("#333333"))
                listView.mTextSize = getDimension(6, default_text_size)
                listView.mTextSizeChoose = getDimension(7, default_text_size)
                listView.mItemHeight = getDimension(2, default_item_height)
                listView.radius = getDimension(3, default_radius)
                listView.backgroundChoose = getColor(0, Color.parseColor("#ffd500"))
            }.recycle()
        }

        listView.setOnQuickSideBarTouchListener(this)

    }

    override fun onKeyInput(letter: Char, position: Int, y: Float) {
        tipView.text = "$letter"
        tipView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Inside this block, height is the tip's layout-params height, so the tip is centred
            // on y. For example, y 300 with a 60px tip gives topMargin 270.
            topMargin = (y - height / 2).toInt()
        }
        positionMap?.let { map ->
            val p = map.charWidth(letter).takeIf { it != -1 } ?: return@let
            this.recyclerView?.let {
                it.layoutManager.let { layoutManager ->
                    if (layoutManager is LinearLayoutManager) {
                        // An offset of 0 puts the matched item at the top edge of the list.
                        layoutManager.scrollToPositionWithOffset(p, 0)
                    } else if (layoutManager is StaggeredGridLayoutManager) {
                        layoutManager.scrollToPositionWithOffset(p, 0)
                    }
                }
            }
        }
    }


    override fun onModeChanged(touching: Boolean) {
        tipView.visibility = if (touching) View.VISIBLE else View.INVISIBLE
    }


    fun setLetters(letters: List<Char>) {
        listView.letters = letters
    }

    fun setLetters(letters: CharArray) {
        listView.letters = letters.toList()
    }
}
