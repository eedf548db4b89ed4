/*
 * Wraps a horizontal RecyclerView built in code and bound to the public adapter, and shows it only
 * when setData gets a non-empty list. Callers can also reach the adapter directly.
 */
package com.dratetia.rentaria.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braribex.ui.SignInItemDecoration
import app.braribex.ui.SignInRedPacketAdapter
import com.dratetia.rentaria.model.SignInRedPacketModel

class SignInRedPacketView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : FrameLayout(context, set) {

    val adapter = SignInRedPacketAdapter()

    init {
        // Clipping is turned off here and on the list so items and decorations can draw past their
        // bounds.
        clipChildren = false
        clipToPadding = false
        isFocusableInTouchMode = false
        val recyclerView = RecyclerView(context).apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            clipChildren = false
            clipToPadding = false
            adapter = this@SignInRedPacketView.adapter
            // Nested scrolling is off, so the horizontal list does not pass its scrolls to a
            // scrolling parent.
            isNestedScrollingEnabled = false
            addItemDecoration(SignInItemDecoration(context))
        }
        addView(recyclerView)
        visibility = View.GONE
    }

    fun setData(list: List<SignInRedPacketModel>?) {
        // A null or empty list hides the view but does not clear the items the adapter already
        // has.
        if (!list.isNullOrEmpty()) {
            adapter.submitList(list)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
