/*
 * Draws a bitmap as a screen-sized BitmapRevealDrawable background. On each scroll in the attached
 * view tree, it passes the view's vertical screen position to that drawable as its offset. The
 * screen size is read once at construction, and the scroll listener is registered only while the
 * view is attached. The public background setters are disabled, so only setImage can set the
 * background.
 */
package com.dratetia.support.ad.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.DrawableRes
import app.ad.banner.BitmapRevealDrawable
import unnamed.MultiActionClickListener

class FakeTransparentView(context: Context, attrs: AttributeSet?) : View(context, attrs), ViewTreeObserver.OnScrollChangedListener {
    /**
     * The screen size in pixels is fixed at construction and passed to every BitmapRevealDrawable.
     */
    private val screenHeight: Int
    private val screenWidth: Int
    var backgroundDrawable: BitmapRevealDrawable? = null
    /**
     * A reused buffer for getLocationOnScreen avoids an allocation per scroll event.
     */
    private val screenLocation = IntArray(2)
    var adId: String? = null

    init {
        setOnClickListener(MultiActionClickListener(2, this))
        val metrics: DisplayMetrics
        // From M on, the default display's real metrics are used, which include system decoration
        // areas; below M, the resource metrics are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
            screenHeight = metrics.heightPixels
        }
        //low api
        else {
            metrics = context.resources.displayMetrics
            screenHeight = metrics.heightPixels
        }
        screenWidth = metrics.widthPixels
    }

    override fun onScrollChanged() {
        backgroundDrawable?.let {
            getLocationOnScreen(screenLocation)
            // A redraw happens only when the vertical position changes; e.g. moving from y 400 to
            // 380 sets offset 380 and invalidates.
            if (it.offset != screenLocation[1]) {
                it.offset = screenLocation[1]
                it.invalidateSelf()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This pairs with the add on attach, so the observer stops calling a detached view.
        viewTreeObserver.removeOnScrollChangedListener(this)
    }

    /**
     * These setters do nothing, so outside calls cannot replace the drawable; setImage uses
     * super.setBackground instead.
     */
    override fun setBackgroundResource(@DrawableRes resid: Int) {

    }

    override fun setBackground(background: Drawable?) {

    }

    override fun setBackgroundColor(color: Int) {

    }

    fun setImage(path: String) {
        try {
            val bitmap = BitmapFactory.decodeFile(path)
            // decodeFile returns null for a missing or unreadable file, which leaves the
            // background unchanged; thrown exceptions are swallowed too.
            if (bitmap != null) {
                backgroundDrawable = BitmapRevealDrawable(screenHeight, screenWidth, bitmap)
                super.setBackground(backgroundDrawable)
            }
        } catch (e: Exception) {
        }
    }

    fun setImage(bitmap: Bitmap) {
        backgroundDrawable = BitmapRevealDrawable(screenHeight, screenWidth, bitmap)
        super.setBackground(backgroundDrawable)
    }


    fun setImage(@DrawableRes resId: Int) {
        // A resource that does not decode to a bitmap is ignored in the same way.
        BitmapFactory.decodeResource(resources, resId)?.let {
            backgroundDrawable = BitmapRevealDrawable(screenHeight, screenWidth, it)
            super.setBackground(backgroundDrawable)
        }
    }

}
