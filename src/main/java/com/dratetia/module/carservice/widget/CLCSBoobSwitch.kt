/*
 * Shows one ticket comment at a time from `boobs` as an avatar plus "name：content" line, in views
 * inflated from clcs_ticket_boob. Because the class is its own factory, ViewSwitcher builds and
 * reuses its two child views through makeView. The slide-in and slide-out animations are set in
 * init. `showNext` moves `currentIndex` forward, and `updateBoob` wraps that index into range and
 * fills the current view. While attached, a `BoobSwitchRunnable` is posted on the main-looper
 * handler after 4000 ms, and detaching clears every pending post.
 */
package com.dratetia.module.carservice.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import app.carservice.checkout.ui.BoobSwitchRunnable
import app.carservice.model.TicketCommentModel
import app.transform.ImageLoader
import app.transform.LoadOptions
import com.dratetia.rentaria.R

class CLCSBoobSwitch(context: Context, attr: AttributeSet) :
    ViewSwitcher(context, attr),
    ViewSwitcher.ViewFactory {

    /**
     * Set from outside; `updateBoob` and `onAttachedToWindow` skip all work while it is null.
     */
    var boobs: List<TicketCommentModel>? = null
    /**
     * Only `showNext` raises this and only `reset` zeroes it, so it can pass the list size until
     * `updateBoob` wraps it.
     */
    private var currentIndex = 0
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())

    init {
        val inAnim = AnimationUtils.loadAnimation(context, R.anim.clcs_view_translate_in_anim)
        val outAnim = AnimationUtils.loadAnimation(context, R.anim.clcs_view_translate_out_anim)
        this.inAnimation = inAnim
        this.outAnimation = outAnim
        setFactory(this)
    }

    override fun showNext() {
        // Advances before the switch but does not refill the view; `updateBoob` must be called for
        // new content to appear.
        currentIndex++
        super.showNext()
    }


    @SuppressLint("SetTextI18n")
    fun updateBoob() {
        if (boobs != null) {
            // Wraps the index; for example, with 3 comments an index of 4 becomes 1.
            currentIndex %= boobs!!.size
            val boob: TicketCommentModel = boobs!![currentIndex]

            val head = currentView.findViewById<ImageView>(R.id.boob_head)
            val name = currentView.findViewById<TextView>(R.id.boob_name)
            // With no avatar, the reused ImageView keeps whatever image it showed before.
            if (boob.avatar != null) {
                ImageLoader.loadInto(
                    context, LoadOptions(
                        boob.avatar, ColorDrawable(0xffe9e9e9.toInt()), 0, head, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0,
                        false, true, null, false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false, null, false, null
                    )
                )
            }
            // Joins name and content with a full-width colon.
            name.text = boob.user_name + "：" + boob.content
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (boobs != null && boobs!!.isNotEmpty()) {
            // Drops earlier posts first, so re-attaching leaves only one pending runnable.
            handler.removeCallbacksAndMessages(null)
            val runnable =
                BoobSwitchRunnable(
                this
            )
            // The first post fires 4000 ms after attach, and only for a non-empty list.
            handler.postDelayed(runnable, 1 * 4000.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every pending callback and message, so nothing queued runs after detach.
        handler.removeCallbacksAndMessages(null)
    }

    override fun makeView(): View {
        // Inflated with no parent because ViewSwitcher adds each view returned by the factory
        // itself.
        return inflate(context, R.layout.clcs_ticket_boob, null)
    }

    override fun reset() {
        // Rewinds to the first comment and redraws the current view.
        currentIndex = 0
        updateBoob()
    }

}
