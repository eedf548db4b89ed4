/*
 * A paging carousel that shows the ads held by its AdSlotView base and turns the page on a timer.
 * The base class supplies ads, ids, lifecycle and on-screen state, and calls the hooks below.
 * onAdsChanged and onAdDataUpdated copy or merge those ads into the pager adapter and then call
 * onShown. onShown sets visibility, starts the counter and schedules auto-scroll.
 * scheduleAutoScroll posts autoScrollRunnable on this view's own message queue, and onHidden
 * cancels it. Exposure is reported here only for a single ad that is not one of three excluded ad
 * types.
 */
package com.dratetia.support.ad.business

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.AdBannerViewPager
import com.dratetia.support.ad.view.AdImageWrapperView
import ad.banner2.AutoScrollListener
import ad.banner2.AutoScrollRunnable
import ad.banner2.BannerPageChangeListener
import ad.banner.adapter.AdClickListener
import ad.banner.adapter.BannerPagerAdapter
import ad.model.AdData
import ad.model.PlaceholderMaterial
import ads.pangolin.PangolinNativeAd
import ad.reward.GdtNativeAd
import app.ad.banner.AdSlotView
import app.support.base.update.AppUtils

/**
 * 混合Banner广告条轮播
 * 集成并使用了 Pangolin 和 Gdt
 *
 */
class MixedAdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdSlotView(context, attrs, defStyleAttr) {

    @JvmField val viewPager: AdBannerViewPager

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The adapter gets the screen width converted from pixels to dp, and assigning a new adapter
     * also installs it on the pager, so the two never diverge.
     */
    var adapter = BannerPagerAdapter(
        this,
        AppUtils.pxToDpSystemInt(context.resources.displayMetrics.widthPixels.toFloat())
    )
        set(value) {
            field = value
            viewPager.adapter = value
        }
    private val pageChangeListener = BannerPageChangeListener(this)

    //广告暂停显示的时间
    @JvmField var lastPauseTime = 0L

    //广告恢复显示的时间
    @JvmField var lastResumeTime = 0L

    /**
     * Banner 自动滚动间隔
     */
    var scrollInterval: Long = 5123

    /**
     * banner 自动滚动任务
     */
    @JvmField val autoScrollRunnable: Runnable = AutoScrollRunnable(this)

    init {
        // The layout must be inflated before findViewById, or viewPager could not be assigned.
        LayoutInflater.from(context).inflate(R.layout.clad_mixed_banner_view, this)
        viewPager = findViewById<View>(R.id.ad_marquee_viewpager) as AdBannerViewPager
        viewPager.adapter = adapter
        viewPager.setViewPagerScrollSpeed(800)
        // Keeps one page alive per id, so swiping does not rebuild ad views; with no ids the pager
        // keeps its default limit.
        if (ids.isNotEmpty()) {
            viewPager.offscreenPageLimit = ids.size
        }
        viewPager.touchListener = AutoScrollListener(this)
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Cancels any pending page turn and records when the banner was hidden.
     */
    override fun onHidden() {
        super.onHidden()
        removeCallbacks(autoScrollRunnable)
        lastPauseTime = System.currentTimeMillis()
    }

    /**
     * Old page views are destroyed before the list is swapped, so no view outlives its ad; with an
     * empty list visibility is left as it was and onShown is not called.
     */
    override fun onAdsChanged() {
        adapter.destroyAllViews()
        adapter.ads.clear()
        adapter.ads.addAll(ads)
        adapter.notifyDataSetChanged()
        if (ads.isNotEmpty()) {
            visibility = View.VISIBLE
            //如果当前是可展示的，重新播放
            onShown()
        }
    }

    /**
     * Merges by id: each incoming ad replaces the first adapter ad with the same id, or is
     * appended. Example: adapter [A, B] with incoming [B2, C] gives [A, B2, C] and a full refresh,
     * because C was appended.
     */
    override fun onAdDataUpdated(adData: List<AdData>) {
        var notifyDataSetChanged = false
        adData.forEach {
            var idx = -1
            // The idx == -1 check keeps the first match, so later duplicates of an id are never
            // overwritten.
            adapter.ads.forEachIndexed { index: Int, adData: AdData ->
                if (idx == -1 && adData.id == it.id) {
                    idx = index
                }
            }
            if (idx != -1) {
                adapter.ads[idx] = it
            } else {
                adapter.ads.add(it)
                notifyDataSetChanged = true
            }
        }
        if (notifyDataSetChanged) {
            adapter.notifyDataSetChanged()
        } else if (adapter.ads.size == 1) {
            val adView = adapter.currentView
            if (adView != null) {
                // Views tagged with either native tag, or lacking the image wrapper, cannot be
                // refreshed in place, so the whole adapter is rebuilt.
                if (adView.tag == "pangolin" || adView.tag == "gdt"
                    || adView.findViewById<AdImageWrapperView>(R.id.banner_ad_wrapper) == null
                ) {
                    adapter.notifyDataSetChanged()
                } else {
                    //如果当前广告view是自己生成的，则刷新
                    val adData = adapter.ads[0]
                    // Reloads the image from the ad's nickname into banner_image with center crop
                    // and a 1000 ms cross-fade, then rebinds the wrapper and the click handler.
                    val builder = Glide.with(adView.context).load(adData.nickname)
                    builder.centerCrop()
                    builder.diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    builder.crossFade(1000)
                    builder.into(adView.findViewById(R.id.banner_image) as ImageView)
                    AdImageWrapperView.bindSourceViews(
                        adView.findViewById<AdImageWrapperView>(R.id.banner_ad_wrapper),
                        3,
                        adData
                    )
                    adView.setOnClickListener(AdClickListener(adData, adapter))
                }
            }
        }
        onShown()
        // This checks the base list ads, not adapter.ads.
        if (ads.size == 1) {
            val ad = ads[0]
            // Only ads that are not GdtNativeAd, PangolinNativeAd or PlaceholderMaterial report
            // their exposure here.
            if (ad !is GdtNativeAd
                && ad !is PangolinNativeAd
                && ad !is PlaceholderMaterial
            ) {
                ad.reportExposure(this)
            }
        }
    }

    /**
     * Visibility follows the adapter count. The counter runs only while on screen and at least
     * STARTED, but auto-scroll is always requested, and scheduleAutoScroll does its own checks.
     */
    override fun onShown() {
        if (adapter.count == 0) {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        } else if (visibility == View.GONE) {
            visibility = View.VISIBLE
        }
        //如果当前可见，重新播放
        if (onScreenDetector.isShown && lifecycleBinder.isStateAtLeast(Lifecycle.State.STARTED)) {
            currentAd?.let {
                counter.start(it.id)
            }
        }
        scheduleAutoScroll(scrollInterval)
    }

    /**
     * Resolved from the pager's current position through the adapter, so it is null-safe only as
     * far as getAdForPosition is.
     */
    override val currentAd: AdData?
        get() = adapter.getAdForPosition(viewPager.currentItem)

    /**
     * At the first load only the first ad is reported, under the same type exclusion as
     * onAdDataUpdated.
     */
    override fun onInitialLoad() {
        if (ads.isEmpty()) {
            return
        }
        val ad = ads[0]
        if (ad !is GdtNativeAd
            && ad !is PangolinNativeAd
            && ad !is PlaceholderMaterial
        ) {
            ad.reportExposure(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.destroyAllViews()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Resuming restarts the timer and shows the banner again if the adapter has pages.
        scheduleAutoScroll(scrollInterval)
        if (adapter.count > 0 && visibility == View.GONE) {
            visibility = View.VISIBLE
        }
    }

    /**
     * Below STARTED nothing changes, not even canScroll. With two or more pages, a pending run is
     * removed before reposting, so only one is queued. With zero or one page, swiping is disabled
     * and no run is posted.
     */
    fun scheduleAutoScroll(delay: Long) {
        if (lifecycleBinder.isStateAtLeast(Lifecycle.State.STARTED)) {
            if (adapter.count > 1) {
                viewPager.canScroll = true
                removeCallbacks(autoScrollRunnable)
                postDelayed(autoScrollRunnable, delay)
            } else {
                viewPager.canScroll = false
            }
        }
    }
}
