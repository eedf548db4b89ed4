/*
 * A FrameLayout that hosts one AdContainerView at a time and hands it a shared set of ad
 * templates. setTypeProviders fills that set once, based on a type code. Each showAd or
 * showAdWithoutListener call then replaces the child with a fresh container and copies the
 * templates into it. For that reason setTypeProviders must run before showing, or the container
 * gets none. releaseAds destroys the cached and current containers, and the getters read provider
 * and type from the current one.
 */
package com.dratetia.support.ad.business

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import ad.core.AdSdk as CLAd
import ad.banner2.SingleAdDataObserver
import ad.provider.image.BigImageAdProvider
import ad.provider.image.BigImageAdProvider2
import ad.provider.image.BigImageAdRenderer
import ad.provider.image.FixedWidthImageAdSpec
import ad.provider.image.ScreenWidthImageAdProvider
import ad.provider.image.ScreenWidthImageAdRenderer
import ad.provider.image.ScreenWidthImageAdTemplate
import ad.provider.image.SizedBigImageAdProvider
import ad.provider.image.SizedBigImageAdRenderer
import app.ad.topic.GdtTopicAd
import app.ad.topic.PangolinTopicAd
import app.ad.topic.TopicMainAd
import app.ad.topic.VideoTopicAd
import app.ad.banner.AdContainerView
import app.ad.banner.AdStateListener
import e.a.b.a.w.template.BaseAdTemplate
import e.a.b.a.w.template.TransparentAdTemplate
import app.common.DeviceInfo2

/**
 * 单个广告混合视图
 *
 */
class MixedSingleAdView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    //当前的显示
    private var currentAdView: AdContainerView? = null

    //包含的所有广告样式
    private val providers = ArrayList<BaseAdTemplate>()
    /**
     * Returns the same list, not a copy, so edits through templates change providers.
     */
    val templates: MutableList<BaseAdTemplate> get() = providers

    @JvmField var cachedAdViews: MutableMap<String, AdContainerView> = LinkedHashMap()

    init {
        // The observer is built with this view, and its instance is not stored here.
        SingleAdDataObserver(this)
    }

    /**
     * 显示一个跟随具体生命周期的广告
     * @param owner 具体的生命周期
     */
    fun showAd(
        owner: LifecycleOwner,
        ids: Array<String>,
        stateListener: AdStateListener?
    ): AdContainerView? {
        // Each call drops all children and creates a new container. Templates are added only when
        // missing, so none is added twice. forceShow and the listener are set before the lifecycle
        // and ids are bound.
        visibility = View.VISIBLE
        removeAllViews()
        currentAdView = getSingleAdView()
        currentAdView?.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        providers.forEach {
            if (currentAdView?.providers?.contains(it) == false) {
                currentAdView?.providers?.add(it)
            }
        }
        currentAdView?.stateListener = stateListener
        currentAdView?.forceShow = true
        currentAdView?.bindLifecycle(owner)
        currentAdView?.ids = ids
        currentAdView?.visibility = View.VISIBLE
        addView(currentAdView)
        return currentAdView
    }

    /**
     * 显示一个跟随具体生命周期的广告
     * @param owner 具体的生命周期
     */
    fun showAdWithoutListener(
        owner: LifecycleOwner,
        ids: Array<String>
    ): AdContainerView? {
        visibility = View.VISIBLE
        removeAllViews()
        currentAdView = getSingleAdView()
        currentAdView?.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        providers.forEach {
            if (currentAdView?.providers?.contains(it) == false) {
                currentAdView?.providers?.add(it)
            }
        }
        currentAdView?.bindLifecycle(owner)
        currentAdView?.ids = ids
        currentAdView?.visibility = View.VISIBLE
        addView(currentAdView)
        return currentAdView
    }


    /**
     * 设置广告类型提供者，已有提供者时不再设置
     * @param infoTypeSet 全局类型
     *
     */
    fun setTypeProviders(infoTypeSet: Int) {
        // Only the first call that yields templates takes effect. An unknown code adds nothing, so
        // hasProvider stays false and a later call can still set them.
        if (!hasProvider) {
            val list = ArrayList<BaseAdTemplate>()
            when (infoTypeSet) {
                10001 -> {
                    list.add(BigImageAdRenderer())
                    list.add(FixedWidthImageAdSpec())
                    list.add(SizedBigImageAdProvider())
                    list.add(SizedBigImageAdRenderer())
                    val screenWidth = DeviceInfo2.getScreenWidth(
                        CLAd.config.application
                    )
                    // Example: a screen width of 1080 px gives a width of 864 for
                    // BigImageAdProvider.
                    val width = (screenWidth * 0.8f).toInt()
                    list.add(
                        BigImageAdProvider(
                            width
                        )
                    )
                }
                10002 -> {
                    list.add(ScreenWidthImageAdRenderer())
                    list.add(BigImageAdProvider2())
                    list.add(ScreenWidthImageAdTemplate())
                    list.add(ScreenWidthImageAdProvider())
                }
                10003 -> {
                    list.add(GdtTopicAd())
                    list.add(PangolinTopicAd())
                    list.add(VideoTopicAd())
                    list.add(TopicMainAd())
                    val screenWidth = CLAd.config.application.resources.displayMetrics.widthPixels
                    // Example: a width of 1080 px gives (1080 × 0.33).toInt() = 356.
                    val height = (CLAd.config.application.resources.displayMetrics.widthPixels * 0.33f).toInt()
                    list.add(
                        TransparentAdTemplate(
                            screenWidth, height
                        )
                    )
                }
                else -> {}
            }
            list.forEach {
                if (!providers.contains(it)) {
                    providers.add(it)
                }
            }
        }
    }


    /**
     * 获取一个可用的视图
     */
    private fun getSingleAdView(): AdContainerView {
        // Always a new instance; cachedAdViews is not consulted.
        return AdContainerView(context)
    }


    /**
     * 释放视图占用的资源
     */
    fun releaseAds() {
        // Cached views are destroyed and the map is cleared. The current view is destroyed, but
        // its reference is kept, so the getters below still read it.
        cachedAdViews.forEach { entry ->
            entry.value.onDestroy()
        }
        cachedAdViews.clear()
        currentAdView?.onDestroy()
    }


    /**
     * Returns -1 until an ad view has been shown.
     */
    fun getCurrentAdProvider(): Int {
        return currentAdView?.adProvider ?: -1
    }

    fun getCurrentAdType(): Int {
        return currentAdView?.adType ?: -1
    }

    val hasProvider: Boolean
        get() = providers.isNotEmpty()

}
