/*
 * Ad view that loads ads for its slot ids through AdLoadManager and receives the results as the
 * load listener. The first result of a full load replaces the list, later results merge into it by
 * ad id, and both paths drop text-type ads unless forceShow is set. Failures retry through
 * requestAds up to MsgConfig.errorTimes before an empty view is hidden. onCreate starts loading,
 * onPause re-requests a still-empty slot once it is stale, and after the first load onResume tears
 * the view down if pruning empties it.
 */
package app.ad.banner

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.lifecycle.Lifecycle
import ad.core.AdSdk
import ad.core.MsgConfig
import ad.core.StyleableIds
import ad.core.lifecycle.AdViewLifecycle
import ad.load.AdLoadManager
import ad.model.AdData
import ad.model.AdType
import ad.util.toArrayString
import ad.util.isContextDestroyed

abstract class AdSlotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ManagedAdView(context, attrs, defStyleAttr),
    AdViewLifecycle {

    /**
     * True until a full load lands; it selects replace or merge in onLoaded and makes onResume do
     * nothing.
     */
    var loadingAll: Boolean = true
    private var lastLoadTime: Long = 0L
    private var retryCount: Int = 0

    var autoRefresh: Boolean = false
    var filterAd = false

    override var ids: Array<String> = arrayOf()
        set(value) {
            field = value
            // Setting ids loads at once only when a lifecycle owner is bound and at least CREATED,
            // outside the layout editor; otherwise onCreate loads later.
            if (value.isNotEmpty() && lifecycleBinder.hasOwner() &&
                lifecycleBinder.isStateAtLeast(Lifecycle.State.CREATED) && !isInEditMode
            ) {
                loadAds()
            }
        }

    override val currentAd: AdData?
        get() = ads.firstOrNull()

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrsAll)
        val ratio = typedArray.getFloat(4, 0f)
        scale = if (ratio < 0f || ratio > 1f) 1f else ratio
        scale = when {
            (ratio < 0f) -> 0f
            (ratio > 1f) -> 1f
            else -> ratio
        }
        filterAd = typedArray.getBoolean(2, false)
        forceShow = typedArray.getBoolean(3, false)
        autoRefresh = typedArray.getBoolean(1, true)
        val adPosition = typedArray.getString(0)
        if (null != adPosition) {
            ids = adPosition.toArrayString()
        }
        typedArray.recycle()
    }

    override fun onFailure(ids: Array<String>, msg: String?, ex: Throwable?) {
        val context = context
        if (null == context || isContextDestroyed(context)) return
        stateListener?.onError()
        // retryCount starts at 0, so with errorTimes 2 there are three retries (counts 0, 1, 2)
        // before giving up; only the full-load path in onLoaded resets it.
        if (retryCount <= MsgConfig.errorTimes) {
            retryCount++
            requestAds(ids)
        } else if (ads.isEmpty()) {
            visibility = View.GONE
        }
    }

    override fun requestAd(id: String) {
        if (autoRefresh) requestAds(arrayOf(id))
    }

    open fun loadAds() {
        stateListener?.onHide()
        AdLoadManager.loadAds(ids, loadStrategy, false, forceShow, this, this)
    }

    override fun onLoaded(ad: List<AdData>) {
        val context = context ?: return
        if (isContextDestroyed(context)) return
        stateListener?.onShow()
        if (loadingAll) {
            ads.clear()
            ads.addAll(ad)
            lastLoadTime = System.currentTimeMillis()
            loadingAll = false
            pruneAds()
            onInitialLoad()
            onAdsChanged()
            retryCount = 0
        } else {
            for (item in ad) {
                // Example: incoming ids [b, c] over current [a, b] replace b in place and append
                // c, giving [a, b', c].
                val idx = ads.indexOfFirst { it.id == item.id }
                if (idx >= 0) {
                    ads[idx] = item
                } else {
                    ads += item
                }
            }
            pruneAds()
            onAdDataUpdated(ad)
        }
        onScreenDetector.hide()
    }

    open fun pruneAds(): Boolean {
        if (ads.isNotEmpty() && !forceShow &&
            (filterAd || AdSdk.instance.config.filterAllAd.invoke())
        ) {
            ads.removeIf { it.type == AdType.TextType.INSTANCE }
        }
        return ads.isEmpty()
    }

    open fun onInitialLoad() {}

    open fun onAdsChanged() {}

    open fun onAdDataUpdated(adData: List<AdData>) {}

    override fun onNothingLoaded() {
        val context = context ?: return
        if (isContextDestroyed(context)) return
        stateListener?.onAttached()
    }

    override fun onResume() {
        if (loadingAll) return
        val currentSize = ads.size
        // pruneAds returns true when nothing is left, so the view hides, destroys itself and stops
        // observing the lifecycle.
        if (pruneAds()) {
            onHidden()
            ads.clear()
            onAdsChanged()
            visibility = View.GONE
            onDestroy()
            lifecycleBinder.removeObserver()
        } else if (currentSize != ads.size) {
            onAdsChanged()
        }
    }

    override fun onPause() {
        onHidden()
        if (ids.isEmpty() || ads.isNotEmpty()) return
        // Milliseconds since the last full load; lastLoadTime starts at 0, so a slot that never
        // loaded counts as stale, and a fresh full load is then posted 200 ms later.
        val timeout: Long = System.currentTimeMillis() - lastLoadTime
        if (timeout > MsgConfig.emptyPullTimeMs) {
            postDelayed(
                {
                    loadingAll = true
                    loadAds()
                }, 200
            )
        }
    }

    override fun onHidden() {
        // Pauses the counter's countdowns while the ad is not shown.
        counter.pauseAll()
    }

    override fun onShown() {
        if (ads.isEmpty() && visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }

    override fun onCreate() {
        if (ids.isNotEmpty()) loadAds()
    }
}
