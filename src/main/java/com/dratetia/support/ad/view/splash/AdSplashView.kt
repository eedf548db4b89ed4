/*
 * A splash ad container that loads ads for its ids through AdLoadManager, finds the first
 * registered MediaAdTemplate that matches the first loaded ad, inflates that template's layout
 * into the stub frame and binds the ad to it. Loading starts from onCreate, or when ids is set
 * while the lifecycle is at least STARTED. Results come back through onLoaded, onNothingLoaded and
 * onFailure, and each returns early once the context is gone. When the first ad is a placeholder
 * material, its items are tried one after another through end callbacks that advance adIndex.
 * Templates must be added with addProvider before results arrive, because matching only searches
 * that list.
 */
package com.dratetia.support.ad.view.splash

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.dratetia.rentaria.R
import ad.core.AdSdk
import ad.core.StyleableIds
import ad.model.AdData
import ad.model.AdItem
import ad.model.AdType
import ad.model.PlaceholderMaterial
import ad.load.AdLoadListener
import ad.load.AdLoadManager
import ad.util.toArrayString
import ad.util.isContextDestroyed
import app.ad.banner.ManagedAdView
import app.ad.splash.SplashClickListener
import app.ad.splash.SplashImageTemplate
import app.ad.splash.SplashVideoTemplate
import app.ad.splash.SplashWebAd
import e.a.b.a.w.template.MediaAdTemplate
import app.util.AppUtils

class AdSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ManagedAdView(context, attrs, 0), AdLoadListener {

    /**
     * A load starts here only when a lifecycle owner is bound, it has reached STARTED and the view
     * is not in edit mode; otherwise setting ids does not load anything.
     */
    override var ids: Array<String> = arrayOf()
        set(value) {
            field = value
            if (ids.isNotEmpty() && lifecycleBinder.hasOwner() && lifecycleBinder.isStateAtLeast(Lifecycle.State.STARTED) &&
                !isInEditMode
            ) {
                requestAds()
            }
        }

    /**
     * 当前展示的广告索引
     */
    private var adIndex: Int = 0

    /**
     * Matching takes the first template that matches, so when several match, registration order
     * decides which one is used.
     */
    private val providers = mutableListOf<MediaAdTemplate>()

    @JvmField
    var currentProvider: MediaAdTemplate? = null

    var filterAd = false

    private val splashStub: FrameLayout

    init {
        // Attribute indices 0, 1 and 2 hold the id string, filterAd and forceShow, and both flags
        // default to false.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrsCompact)
        typedArray.getString(0)?.let {
            ids = it.toArrayString()
        }
        filterAd = typedArray.getBoolean(1, false)
        forceShow = typedArray.getBoolean(2, false)
        typedArray.recycle()
        setOnClickListener(SplashClickListener(this))

        LayoutInflater.from(context).inflate(R.layout.clad_splash, this)

        splashStub = findViewById(R.id.clad_splash_stub)
        // The view stays hidden until onLoaded has at least one ad and calls show.
        visibility = View.GONE
    }

    override fun onLoaded(ad: List<AdData>) {
        val context = this.context
        if (context == null || isContextDestroyed(context)) {
            return
        }

        stateListener?.onShow()
        this.ads.clear()
        this.ads.addAll(ad)

        // Text-type ads are dropped only when forceShow is off and either filterAd or the global
        // filterAllAd setting is on; for example, [Text, Image] becomes [Image], while [Text]
        // becomes empty and the view is hidden.
        if (this.ads.isNotEmpty() && !forceShow && (filterAd || AdSdk.instance.config.filterAllAd.invoke())) {
            this.ads.listIterator().let {
                while (it.hasNext()) {
                    val item = it.next()
                    if (item.type == AdType.TextType.INSTANCE) {
                        it.remove()
                    }
                }
            }
        }

        if (this.ads.isNotEmpty()) {
            // A placeholder material shows its items in order starting from index 0; adIndex is
            // reset on every load. With null or empty items nothing is bound, but show() still
            // runs.
            if (this.ads[0] is PlaceholderMaterial) {
                adIndex = 0
                val material = this.ads[0] as PlaceholderMaterial
                val logType = "ads_sdk_event"
                val application = AdSdk.instance.config.application
                val builder = StringBuilder("SDK广告请求_")
                AppUtils.appendAndLog(builder, material.materialId, application, logType)
                material.items?.takeIf { it.isNotEmpty() }?.let {
                    showOrderAd(it)
                }

            } else {
                val first = this.ads[0]
                // A request is logged only for an AdItem whose viewTag is not
                // "current_default_view".
                if (first is AdItem && first.viewTag != "current_default_view") {
                    val logType = "ads_sdk_event"
                    val application = AdSdk.instance.config.application
                    val builder = StringBuilder("SDK广告请求_")
                    AppUtils.appendIdAndLog(first, builder, application, logType)
                }
                // Only the first ad is bound here; later entries stay in ads but are not displayed
                // by this path.
                val matched = this.providers.firstOrNull { provider ->
                    provider.matches(this.ads[0])
                }
                currentProvider = matched
                matched?.let {
                    splashStub.removeAllViews()
                    if (it.getLayoutId() != 0) {
                        // 布局不为 0 则认为广告SDK已加入布局文件的填充逻辑
                        LayoutInflater.from(context).inflate(it.getLayoutId(), splashStub, true)
                    }
                    it.bind(
                        this,
                        this.ads[0]
                    )
                }
            }
            // show runs even when no template matched, so the view can become visible with an
            // empty stub.
            show()

        } else {
            visibility = View.GONE
        }
    }

    /**
     * This view is passed both as the load listener and as the container that onDestroy later
     * cancels.
     */
    fun requestAds() {
        stateListener?.onHide()
        AdLoadManager.loadAds(ids, loadStrategy, false, forceShow, this, this)
    }

    /**
     * 展示占位广告
     */
    private fun showAd(ad: AdData, fail: () -> Unit) {
        // Unlike onLoaded, this hands fail to the template as onEndCallback so the template can
        // continue the chain, and afterwards it records the tried ad as the parent of ads[0],
        // which is the PlaceholderMaterial because only the placeholder branch reaches here.
        val matched = this.providers.firstOrNull { provider ->
            provider.matches(ad)
        }

        currentProvider = matched
        matched?.let {
            splashStub.removeAllViews()
            it.onEndCallback = fail
            if (it.getLayoutId() != 0) {
                // 布局不为 0 则认为广告SDK已加入布局文件的填充逻辑
                LayoutInflater.from(context).inflate(it.getLayoutId(), splashStub, true)
            }
            it.bind(
                this,
                ad
            )
        }
        (ads[0] as PlaceholderMaterial).parent = ad
    }

    override fun onNothingLoaded() {
        val context = this.context
        if (context == null || isContextDestroyed(context)) {
            return
        }
        // When nothing loads, the listener gets onAttached rather than onError, and visibility is
        // left unchanged.
        stateListener?.onAttached()
    }

    fun show() {
        visibility = View.VISIBLE
        // Nothing is reported unless there is a current ad and a template was chosen for it.
        currentAd?.let {
            currentProvider?.reportShown(this, it)
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    override fun onShown() {
    }

    override fun onHidden() {
    }

    fun refreshAd() {

    }

    override fun onFailure(ids: Array<String>, message: String?, throwable: Throwable?) {
        val context = this.context
        if (context == null || isContextDestroyed(context)) {
            return
        }
        stateListener?.onError()
    }

    /**
     * This is the first loaded ad, which may be the placeholder material itself.
     */
    override val currentAd: AdData?
        get() = if (ads.isNotEmpty()) ads[0] else null

    fun updatePadding() {
    }

    override fun requestAd(id: String) {
    }

    fun addProvider(provider: MediaAdTemplate) {
        // A provider that is already registered is ignored.
        if (!providers.contains(provider)) {
            providers.add(provider)
        }
    }

    private fun showOrderAd(orderListData: List<AdData>) {
        val ad: AdData
        val callback: () -> Unit

        // For items [A, B, C], A's callback raises adIndex to 1 and shows B, and B's callback
        // shows C; C instead gets the fallback callback, which uses only image, video or web
        // templates and calls show itself. With a single item, adIndex 0 already equals size - 1,
        // so that item goes straight to the fallback.
        if (adIndex == orderListData.size - 1) {
            ad = orderListData[adIndex]
            // 最后一条仍失败时，改用图片、视频或网页模板展示
            callback = {
                val adData = orderListData[adIndex]
                val provider = this.providers.firstOrNull { provider ->
                    (provider is SplashImageTemplate || provider is SplashVideoTemplate || provider is SplashWebAd) && provider.matches(
                        adData
                    )
                }

                currentProvider = provider
                provider?.let {
                    splashStub.removeAllViews()

                    if (it.getLayoutId() != 0) {
                        // 布局不为 0 则认为广告SDK已加入布局文件的填充逻辑
                        LayoutInflater.from(this.context).inflate(it.getLayoutId(), splashStub, true)
                    }
                    it.bind(
                        this,
                        adData
                    )
                }
                (ads[0] as PlaceholderMaterial).parent = adData
                show()
            }
        } else {
            ad = orderListData[adIndex]
            // adIndex is read when the callback runs, so each step advances the shared field
            // before recursing.
            callback = {
                adIndex++
                showOrderAd(orderListData)
            }
        }
        showAd(ad, callback)
    }

    override fun onCreate() {
        // This starts loading when ids were already set, for example from the XML attribute.
        if (ids.isNotEmpty()) {
            requestAds()
        }
    }

    override fun onStart() {
        // onStart only makes the view visible and reports it as shown; it does not load again.
        show()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        // This releases the bound template and cancels any pending loads for this container.
        currentProvider?.onRecycle()
        AdLoadManager.cancelContainer(this)
    }
}
