/*
 * Reacts to each page selection in the banner's ViewPager. It records the selection time on the
 * banner and pauses every counter. Then, only while the banner is detected on screen and VISIBLE,
 * it fetches the ad for the new page, reports its exposure under per-type rules and starts a
 * counter under that ad's id. Placeholder materials report through an item of their items list
 * instead of themselves.
 */
package ad.banner2

import android.view.View
import androidx.viewpager.widget.ViewPager
import ad.model.AdItem
import ad.model.PlaceholderMaterial
import ad.reward.GdtNativeAd
import app.util.AppUtils
import ads.pangolin.PangolinNativeAd
import com.dratetia.support.ad.business.MixedAdBannerView

/**
 * 轮播广告翻页监听
 */
class BannerPageChangeListener(val adView: MixedAdBannerView) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        adView.lastResumeTime = System.currentTimeMillis()
        // Counters are paused before the visibility check, so a selection made while the banner is
        // hidden leaves none of them started again here.
        adView.counter.pauseAll()
        if (adView.onScreenDetector.isShown && adView.visibility == View.VISIBLE) {
            // A null ad for the position returns early, after the time stamp and the pause but
            // before any counter starts.
            when (val data = adView.adapter.getAdForPosition(position) ?: return) {
                is PlaceholderMaterial -> {
                    // 占位广告处理逻辑
                    data.items?.let {
                        if (it.isEmpty()) return@let
                        // An empty list reports nothing, but the material's counter still starts.
                        val last = AppUtils.listItemFromEnd(it, 1) as AdItem
                        // Only an item tagged as the failed view reports exposure, and it reports
                        // against the banner view itself.
                        if (last.viewTag == "current_fail_view") {
                            last.reportExposure(adView)
                        }
                    }
                    // Placeholders are counted by materialId, while every other ad type is counted
                    // by id.
                    adView.counter.start(data.materialId)
                }
                else -> {
                    // Pangolin and Gdt items report exposure only when tagged as the failed view;
                    // every other type always does. PlaceholderMaterial never reaches this branch.
                    if ((data is PangolinNativeAd && data.viewTag == "current_fail_view") ||
                        (data is GdtNativeAd && data.viewTag == "current_fail_view") ||
                        (data !is PangolinNativeAd && data !is GdtNativeAd && data !is PlaceholderMaterial)
                    ) {
                        data.reportExposure(adView)
                    }
                    adView.counter.start(data.id)
                }
            }
        }
    }
}
