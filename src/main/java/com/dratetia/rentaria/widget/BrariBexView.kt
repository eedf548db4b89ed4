/*
 * Shows a three-column grid of MainBrariBexModel items and stays hidden until setData receives a
 * non-empty list. The init block inflates the layout and attaches one adapter to the RecyclerView.
 * After that, setData only replaces the adapter's list and toggles the view's visibility.
 */
package com.dratetia.rentaria.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braribex.ui.BrariBexAdapter
import app.braribex.ui.ItemSpacingDecoration
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.MainBrariBexModel

/**
 * 首页热点活动模块
 */
class BrariBexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val adapter = BrariBexAdapter()

    private val recyclerView: RecyclerView

    init {
        inflate(context, R.layout.widget_main_hot_active, this)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.addItemDecoration(ItemSpacingDecoration(context))
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        // The view starts hidden so nothing blank is shown before the first setData call.
        visibility = GONE
    }

    fun setData(brariBexList: List<MainBrariBexModel>?) {
        // A null or empty list hides the view without touching the adapter, so the previous list
        // stays in it.
        visibility = if (brariBexList.isNullOrEmpty()) {
            GONE
        } else {
            adapter.submitList(brariBexList)
            VISIBLE
        }
    }

}
