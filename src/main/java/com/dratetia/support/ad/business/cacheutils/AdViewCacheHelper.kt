/*
 * Caches ad views by ad position id so a view can be reused instead of rebuilt, and frees them all
 * when the host activity is destroyed. Entries are kept as a list of id and view pairs.
 * takeCachedView detaches a cached view from its current parent before handing it out. The init
 * block ties cleanup to the activity lifecycle, so callers only add entries and take views, with
 * no explicit release call.
 */
package com.dratetia.support.ad.business.cacheutils

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.support.base.update.AppUtils
import com.dratetia.support.ad.business.MixedSingleAdView

class AdViewCacheHelper(context: FragmentActivity) {

    var activity = context

    /**
     * 缓存数据 key 为当前广告位的id
     */
    val adViewCache = mutableListOf<Pair<String, MixedSingleAdView>>()

    var clearCallback: (() -> Unit)? = null

    /**
     * Returns the first entry whose id matches, so a later duplicate id is never reached; null
     * when none matches. A parent is emptied completely, not just of this view.
     */
    fun takeCachedView(adId: String): View? {
        adViewCache.forEach {
            val key = it.first
            val view = it.second
            if (adId == key) {
                if (view?.parent != null) {
                    val parent = view.parent as ViewGroup
                    parent.removeAllViews()
                }
                return view
            }
        }
        return null
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports its natural size; the width stays in
     * pixels while the height is converted to dp through AppUtils, so the pair mixes units.
     */
    fun measureView(view: View): Pair<Int, Int> {
        val w = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
        view.measure(w, h)
        val w2 = view.measuredWidth
        val h2 = view.measuredHeight
        val h3 = AppUtils.pxToDpSystemInt(h2.toFloat())
        return Pair(w2, h3)
    }

    init {
        val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory () {
                // Runs on ON_DESTROY: each attached view drops its own children, then releaseAds
                // is called, before the list and callback are cleared.
                adViewCache.forEach {
                    it.second?.run {
                        if (this.parent != null) {
                            this.removeAllViews()
                        }
                        this.releaseAds()
                    }
                }
                adViewCache.clear()
                clearCallback = null
            }
        }
        activity.lifecycle.addObserver(lifecycleObserver)
    }
}
