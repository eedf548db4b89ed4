/*
 * Loading plumbing shared by ad views: a countdown manager that calls requestAd per id, the ad
 * list, and requestAds, which passes this view to AdLoadManager as both container and listener.
 * onDestroy cancels the countdowns and any loads registered for this container.
 */
package app.ad.banner

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import ad.load.AdLoadListener
import ad.load.AdLoadManager
import ad.load.AdLoadState
import ad.model.AdData
import ad.util.CountDownManager

abstract class ManagedAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : AdFrameLayout(context, attrs, defStyleAttr), AdLoadListener {

    /**
     * Built lazily with requestAd as its callback, so subclasses decide what an expired countdown
     * does.
     */
    val counter: CountDownManager by lazy(LazyThreadSafetyMode.NONE) {
        CountDownManager(this::requestAd)
    }

    var loadStrategy: AdLoadState = AdLoadState.Success.INSTANCE
    val ads: MutableList<AdData> = mutableListOf()

    var forceShow: Boolean = false

    abstract var ids: Array<String>

    abstract override val currentAd: AdData?

    abstract fun requestAd(id: String)

    fun requestAds(ids: Array<String>) {
        AdLoadManager.loadAds(ids, loadStrategy, false, forceShow, this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        counter.cancelAll()
        AdLoadManager.cancelContainer(this)
    }
}
