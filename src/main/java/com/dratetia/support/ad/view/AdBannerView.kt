/*
 * Shows a slot's ads as pages of a ViewPager with an infinite icon indicator, advancing the pages
 * automatically. Ads from AdSlotView reach the banner adapter through onAdsChanged (replace) and
 * onAdDataUpdated (append), and pagerAdapter wraps that adapter for the pager. onShown sets
 * visibility from the ad count, reports exposure for the current ad, starts its countdown and
 * schedules the next page. onHidden cancels the pending auto-scroll.
 */
package com.dratetia.support.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import ad.banner.AdBannerAdapter
import ad.banner.AdPagerAdapter
import ad.banner.BannerAdAdapter
import ad.banner.VisibilityObserver
import ad.model.AdData
import ad.util.CountDownManager
import app.ad.banner.AdBannerAutoScrollListener
import app.ad.banner.AdSlotView
import app.ad.banner.BannerAutoPlayRunnable
import app.ad.banner.BannerPageChangeListener
import app.ad.banner.BannerVisibilityListener
import com.dratetia.rentaria.R
import com.viewpagerindicator.InfiniteIconPageIndicator

/**
 * Description: 广告
 *
 */
open class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AdSlotView(context, attrs, 0) {
    @JvmField var lastResumeTime: Long = 0
    /**
     * Wall-clock milliseconds of the last onHidden call.
     */
    @JvmField var lastPauseTime: Long = 0
    private var adapter: AdBannerAdapter = BannerAdAdapter(this)
    private val pageChangeListener = BannerPageChangeListener(this)
    @JvmField val autoScrollTask = BannerAutoPlayRunnable(this)
    @JvmField val pagerAdapter = AdPagerAdapter(adapter)
    @JvmField val viewPager: AdBannerViewPager
    private val pageIndicator: InfiniteIconPageIndicator
    private val dataObserver: VisibilityObserver

    init {
        LayoutInflater.from(context).inflate(R.layout.clad_ad_banner_view, this)
        viewPager = findViewById(R.id.ad_marquee_viewpager)
        viewPager.adapter = pagerAdapter
        // 800 ms is the duration of each animated page change, applied through AdBannerViewPager's
        // swapped scroller.
        viewPager.setViewPagerScrollSpeed(800)
        pageIndicator = findViewById(R.id.ad_marquee_indicator)
        pageIndicator.setViewPager(viewPager)
        viewPager.touchListener = AdBannerAutoScrollListener(this)
        viewPager.addOnPageChangeListener(pageChangeListener)
        dataObserver = BannerVisibilityListener(this)
        // The observer follows the adapter; setAdapter moves it to the new one.
        adapter.addObserver(dataObserver)
    }

    override fun onHidden() {
        super.onHidden()
        removeCallbacks(autoScrollTask)
        lastPauseTime = System.currentTimeMillis()
    }


    fun setAdapter(value: AdBannerAdapter) {
        // The observer is detached from the old adapter first, so that adapter no longer notifies
        // this view after the swap.
        adapter.observers.remove(dataObserver)
        adapter = value
        adapter.addObserver(dataObserver)
        pagerAdapter.adAdapter = adapter
        pagerAdapter.notifyDataSetChanged()
    }

    fun getAdapter(): AdBannerAdapter = adapter

    override fun onShown() {
        // Only GONE and VISIBLE are switched: an empty adapter hides the banner and a non-empty
        // one shows it, and INVISIBLE is left alone.
        if (adapter.count == 0) {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        } else {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
            }
        }
        if (onScreenDetector.isShown && lifecycleBinder.isStateAtLeast(Lifecycle.State.STARTED)) {
            // toRealPosition maps the pager's position to an index into the adapter's ads. A null
            // ad skips the exposure report and the countdown.
            adapter.getAd(pagerAdapter.toRealPosition(viewPager.currentItem))?.apply {
                reportExposure(this@AdBannerView)
                counter.start(id)
            }
        }
        // Autoplay starts 5123 ms after the banner is shown; scheduleNextPage itself does nothing
        // while the banner is off screen or not yet STARTED.
        scheduleNextPage(5123L)
    }

    override val currentAd: AdData? get() = adapter.getAd(
        pagerAdapter.toRealPosition(viewPager.currentItem)
    )

    override fun onAdsChanged() {
        adapter.setAds(ads)
    }

    override fun onAdDataUpdated(adData: List<AdData>) {
        adapter.appendAds(adData)
    }

    /**
     * With two or more ads, swiping is enabled and exactly one autoplay post stays pending,
     * because the old one is removed first; with zero or one ad, swiping is turned off and nothing
     * is posted.
     */
    fun scheduleNextPage(delay: Long) {
        if (onScreenDetector.isShown && lifecycleBinder.isStateAtLeast(Lifecycle.State.STARTED)) {
            if (adapter.count > 1) {
                viewPager.canScroll = true
                removeCallbacks(autoScrollTask)
                postDelayed(autoScrollTask, delay)
            } else {
                viewPager.canScroll = false
            }
        }
    }
}
