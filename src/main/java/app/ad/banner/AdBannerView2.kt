/*
 * Shows a list of ads as a carousel in an AdBannerViewPager, whose AdPagerAdapter wraps a
 * replaceable AdBannerAdapter. Ads go from the ads property, or from onAdListChanged, into adList
 * and then into the adapter. adObserver always stays on the current adapter. Auto-scroll runs only
 * while the view is shown and its lifecycle is at least STARTED, and showing the view also reports
 * an exposure for the current ad.
 */
package app.ad.banner

import ad.banner.AdBannerAdapter
import ad.banner.AdPagerAdapter
import ad.banner.BannerAdAdapter
import ad.banner.VisibilityObserver
import ad.model.AdData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.AdBannerViewPager
import com.viewpagerindicator.InfiniteIconPageIndicator

// attrs are not handed on to the parent view
class AdBannerView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AdListView(context, null, defStyleAttr) {
    @JvmField var viewPager: AdBannerViewPager
    private var indicator: InfiniteIconPageIndicator
    private val pageListener = BannerPageSelectListener(this)
    @JvmField val scrollTask = BannerAutoScrollRunnable(this)
    /**
     * Replacing the adapter moves adObserver from the old adapter to the new one, points
     * infiniteAdapter at the new one and refreshes the pager; the initial value given here does
     * not run this setter.
     */
    var adapter: AdBannerAdapter = BannerAdAdapter(this)
        set(value) {
            field.observers.remove(adObserver)
            field = value
            value.addObserver(adObserver)
            infiniteAdapter.adAdapter = field
            infiniteAdapter.notifyDataSetChanged()
        }
    @JvmField val infiniteAdapter = AdPagerAdapter(adapter)
    private val adObserver: VisibilityObserver

    /**
     * Reads return a copy of adList, so callers cannot change the backing list through it; a write
     * replaces the list's contents and then passes a fresh copy to the adapter.
     */
    var ads: List<AdData>
        get() = adList.toList()
        set(value) {
            adList.clear()
            adList.addAll(value)
            adapter.setAds(ads)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.clad_ad_banner_view, this, true)
        viewPager = findViewById(R.id.ad_marquee_viewpager)
        viewPager.adapter = infiniteAdapter
        viewPager.setViewPagerScrollSpeed(800)
        indicator = findViewById(R.id.ad_marquee_indicator)
        indicator.run {
            setViewPager(viewPager)
        }
        viewPager.touchListener = BannerScrollListener(this)
        viewPager.addOnPageChangeListener(pageListener)
        adObserver = BannerAttachListener(this)
        adapter.addObserver(adObserver)
    }

    /**
     * Removing scrollTask before posting it keeps at most one scroll pending. With adapter.count
     * of 1 (or 0), paging is switched off and nothing is posted; when the view is hidden, below
     * STARTED or has no ads, nothing changes.
     */
    fun scheduleScroll(delay: Long) {
        if (onScreenDetector.isShown && lifecycleBinder.isStateAtLeast(Lifecycle.State.STARTED)) {
            if (ads.isEmpty()) return
            if (adapter.count > 1) {
                viewPager.canScroll = true
                removeCallbacks(scrollTask)
                postDelayed(scrollTask, delay)
            } else {
                viewPager.canScroll = false
            }
        }
    }

    @JvmField var lastPauseTime: Long = 0

    @JvmField var lastScrollTime: Long = 0

    override fun onShown() {
        super.onShown()
        if (onScreenDetector.isShown && lifecycleBinder.isStateAtLeast(Lifecycle.State.STARTED)) {
            adapter.getAd(infiniteAdapter.toRealPosition(viewPager.currentItem))?.reportExposure(
                this
            )
        }
        // The first auto-scroll comes 5123 ms after the view is shown.
        scheduleScroll(5123)
    }

    override fun onHidden() {
        removeCallbacks(scrollTask)
        // Wall-clock milliseconds at which the view was last hidden.
        lastPauseTime = System.currentTimeMillis()
    }


    override val currentAd: AdData? get() {
        return adapter.getAd(infiniteAdapter.toRealPosition(viewPager.currentItem))
    }

    override fun onAdListChanged() {
        adapter.setAds(ads)
    }
}
