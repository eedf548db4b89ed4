package com.dratetia.rentaria.extra.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import courier.viewfinder.viewFinder
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.CLPageLoadingView
import e.r.a.b.c.b.d
import e.r.a.b.c.b.e_2
import e.r.a.b.c.b.f
import e.r.a.b.c.c.c
import e.r.a.b.c.c.b

/**
 * Header view that shows a CLPageLoadingView. Only state changes through h affect it; the other
 * callbacks do nothing.
 */
class RefreshHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), d {

    private val loadingView by viewFinder<CLPageLoadingView>(R.id.refresh_header_loading_view)

    init {
        // The layout is inflated into this view at construction, before any state callback reads
        // loadingView.
        inflate(context, R.layout.widget_refresh_header, this)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): c {
        return c.d
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun g(kernel: e_2, height: Int, maxDragHeight: Int) {

    }

    override fun f(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun a(refreshLayout: f, height: Int, maxDragHeight: Int) {

    }

    override fun i(refreshLayout: f, height: Int, maxDragHeight: Int) {

    }

    override fun e(refreshLayout: f, success: Boolean): Int {
        return 0
    }

    override fun c(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun d(): Boolean {
        return false
    }

    override fun h(refreshLayout: f, oldState: b, newState: b) {
        if (newState == b.PullDownToRefresh) {
            // The running check keeps a repeated PullDownToRefresh from starting the animator
            // again.
            if (!loadingView.running) {
                loadingView.running = true
                loadingView.animator.start()
            }
        } else if (newState == b.None) {
            // Returning to None resets the loading view. Other states leave the animation as it
            // is.
            loadingView.reset()
        }
    }
}
