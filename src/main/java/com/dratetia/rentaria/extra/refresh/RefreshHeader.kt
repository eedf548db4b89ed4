/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that inflates a loading view into
 * itself and drives it from the refresh state. The animation starts as soon as the pull begins and
 * resets once the layout returns to idle. The header's position during the drag comes from its
 * spinner style, not from code here.
 */
package com.dratetia.rentaria.extra.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import courier.viewfinder.viewFinder
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.CLPageLoadingView
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * Header view that shows a CLPageLoadingView. Only state changes through onStateChanged affect it; the other
 * callbacks do nothing.
 */
class RefreshHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), com.scwang.smart.refresh.layout.api.RefreshHeader {

    /**
     * Looked up from the layout inflated in init, so widget_refresh_header must contain
     * refresh_header_loading_view.
     */
    private val loadingView by viewFinder<CLPageLoadingView>(R.id.refresh_header_loading_view)

    init {
        inflate(context, R.layout.widget_refresh_header, this)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // FixedFront keeps the header fixed in front of the content instead of moving with the
        // drag.
        return SpinnerStyle.FixedFront
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The returned value is the delay in milliseconds before the header closes, so 0 closes it
        // right away.
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Starting on PullDownToRefresh rather than Refreshing makes the loader animate while the
        // user is still dragging. States between this one and None leave it running.
        if (newState == RefreshState.PullDownToRefresh) {
            loadingView.start()
        } else if (newState == RefreshState.None) {
            loadingView.reset()
        }
    }
}
