/*
 * Supplies a mutable list of ad data to the AdBannerAdapter base class: it inflates one banner
 * item per position, binds its image and click handling, and notifies visibility changes when the
 * list changes. bindView tags each item view with its ad. setCurrentView reads that tag back to
 * reload the image with Glide. setAds replaces the whole list, while appendAds merges new ads in
 * by id.
 */
package ad.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.AdImageWrapperView
import app.ad.banner.AdStateCallback
import app.transform.CacheMode
import app.transform.ImageLoader
import app.transform.LoadOptions
import ad.model.AdData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.math.sqrt

internal open class BannerAdAdapter(adContainer: AdStateCallback, var margin: Int = 0) : AdBannerAdapter(adContainer) {

    /**
     * Backing list that all position-based lookups read, so it must hold the ad at every index
     * passed to bindView.
     */
    private val ads = mutableListOf<AdData>()

    /**
     * Bounds-checked, returning null for any out-of-range position instead of throwing.
     */
    override fun getAd(position: Int) = if (position in ads.indices) ads[position] else null

    override fun getCount(): Int = ads.size

    override fun createView(parent: ViewGroup, position: Int): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.clad_banner_item, parent, false)
    }

    override fun bindView(view: View, position: Int) {
        val ad = ads[position]
        // Stores the ad under the banner_image id key so setCurrentView can find which ad this
        // view shows.
        view.setTag(R.id.banner_image, ad)
        val adWrapper = view.findViewById(R.id.banner_ad_wrapper) as AdImageWrapperView
        val bannerImageView = view.findViewById(R.id.banner_image) as ImageView
        AdImageWrapperView.bindSourceViews(adWrapper, 3, ad)
        ImageLoader.loadInto(view.context, LoadOptions(
                ad.nickname, null, 0, bannerImageView, false,
                if (margin > 0) {
                    // 控制图片裁剪左边和底边留白
                    val marginLayoutParams = adWrapper.layoutParams as ViewGroup.MarginLayoutParams
                    // Example: margin 20 gives 20 - 14.14 = 5.86, which truncates to 5 px for both
                    // the left and bottom margins.
                    val value = (margin - (margin / sqrt(2.0))).toInt() // 圆角四等分割，取左下角，左边和底边所占边长
                    marginLayoutParams.bottomMargin = value
                    marginLayoutParams.leftMargin = value
                    adWrapper.layoutParams = marginLayoutParams

                    margin
                } else 0,
                LoadOptions.CornerType.ALL, true, false, 0, 0, false, true, CacheMode.SOURCE, false,
                Int.MIN_VALUE, Int.MIN_VALUE, null, false, false, null, false, null
        ))
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reports the click before opening the ad.
                ad.reportClick(adContainer)
                ad.open(adContainer)
            }
        })
    }

    override fun setCurrentView(view: View?) {
        if (ads.isNotEmpty() && view != null) {
            // Loads the ad bound to the current view, or the first ad if none was bound.
            val ad = view.getTag(R.id.banner_image) as? AdData ?: ads[0]
            // Reloads with center crop, source disk caching and a 1000 ms cross-fade, and rebinds
            // the click handler to the same ad.
            val request = Glide.with(view.context).load(ad.nickname)
            request.centerCrop()
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE)
            request.crossFade(1000)
            request.into(view.findViewById(R.id.banner_image) as ImageView)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ad.reportClick(adContainer)
                    ad.open(adContainer)
                }
            })
        }
    }

    override fun setAds(ads: List<AdData>) {
        this.ads.clear()
        this.ads.addAll(ads)
        // A full replacement always notifies with false.
        notifyVisibilityChanged(false)
    }

    override fun appendAds(ads: List<AdData>) {
        var changed = false
        ads.forEach { ad ->
            val index = this.ads.indexOfFirst { it.id == ad.id }
            if (index != -1) this.ads[index] = ad
            else {
                this.ads.add(ad)
                changed = true
            }
        }
        // Only newly added ids count as a change. Example: with [A] present, appending [A'] only
        // replaces A, and because the count is 1 the notification is sent with true.
        if (changed) {
            notifyVisibilityChanged(false)
        } else if (getCount() == 1) {
            notifyVisibilityChanged(true)
        }
    }
}
