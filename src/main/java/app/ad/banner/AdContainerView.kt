/*
 * Shows ads inside a frame by choosing, from `providers`, the first template whose `matches`
 * accepts an ad, inflating its layout and binding the ad to it. `onAdsChanged`, `onAdDataUpdated`
 * and assigning unchanged `ids` all go to `refreshAds`, which works from the first ad only. A
 * placeholder with sub-items is instead tried item by item through `loadAdSequentially` and
 * `showAdWithProvider`, and each template failure moves the shared `adIndex` on. `ViewAdTemplate`
 * content is attached only when the template fires its start callback, and lifecycle events are
 * passed on to every provider.
 */
package app.ad.banner

import ad.core.AdSdk
import ad.load.AdLoadState
import ad.model.AdData
import ad.model.AdItem
import ad.model.PlaceholderMaterial
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import e.a.b.a.w.template.BaseAdTemplate
import e.a.b.a.w.template.ViewAdTemplate
import app.util.AppUtils

class AdContainerView(context: Context) : AdSlotView(context, null, 0) {
    /**
     * Position in a placeholder's item list during sequential loading. `refreshAds` resets it to 0
     * and each failure callback adds one.
     */
    private var adIndex = 0

    /**
     * 当前广告提供者
     */
    var currentProvider: BaseAdTemplate? = null
        /**
         * Only this class assigns it: `showAdWithProvider` and `refreshAds` store the matched
         * template, and `onNothingLoaded` clears it to null.
         */
        private set

    /**
     *
     * 是否稳定
     */
    var stable: Boolean = false
    /**
     * The current template's index, or -1 when there is none. `showProviderView` treats indices 1
     * and 5 differently.
     */
    val adProvider: Int
        get() {
            return currentProvider?.index ?: -1
        }
    val adType: Int
        get() {
            return currentProvider?.viewType ?: -1
        }
    /**
     * Candidate templates, searched in list order, so the first match wins. Lifecycle callbacks
     * are forwarded to each of them.
     */
    val providers: MutableList<BaseAdTemplate> = ArrayList()
    val hasProvider: Boolean
        get() {
            return providers.isNotEmpty()
        }
    /**
     * Invoked each time ad content is put on screen: from a start callback, or at once for the
     * default view.
     */
    var success: (() -> Unit)? = null
    /**
     * Main-looper handler, created lazily without synchronisation. `onDestroy` drops its pending
     * callbacks and messages.
     */
    private val mHandler: Handler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    /**
     * For providers 1 and 5, the container hides itself when the template reports a result. For
     * any other provider, an `AdCloseView` is added and its close action hides the container.
     */
    fun showProviderView() {
        if (adProvider==1||adProvider==5){
            // 这类提供者在结果回调时隐藏容器
            currentProvider?.onResultCallback={
                success,value->
                visibility= GONE
            }
        }else{
            //如果没有关闭按钮则添加一个关闭按钮
            val adCloseView = AdCloseView(context)
            val layoutParams= FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Pins the close view to the end edge, at its own wrap-content size.
            layoutParams.gravity= Gravity.END
            adCloseView.layoutParams= layoutParams
            adCloseView.resultClose={
                visibility= GONE
            }
            addView(adCloseView)
        }


    }

    /**
     * Both `autoRefresh` and `loadStrategy` are fixed here, so every instance starts with the same
     * loading policy.
     */
    init {
        setOnClickListener(AdClickListener(this))
        autoRefresh = false
        loadStrategy = AdLoadState.Success.INSTANCE
    }

    override fun onLoaded(ad: List<AdData>) {
        setOnClickListener(AdClickListener(this))
        // Set before delegating, so the base class sees the flag while it handles the new list.
        loadingAll = true
        super.onLoaded(ad)
    }


    /**
     * 显示指定广告
     * @param ad AdData
     * @param fail () -> Unit)? 模版加载失败回调
     */
    fun showAdWithProvider(ad: AdData, fail: (() -> Unit)?) {

        // `find` returns the first template in list order that accepts this ad.
        currentProvider= providers.find { it.matches(ad) }
        // With no match, or a template that is not a `ViewAdTemplate`, the method returns without
        // calling `fail`, so sequential loading stops at this item.
        if (currentProvider==null){
            return
        }
        if (currentProvider !is ViewAdTemplate){
            return
        }
        // The start callback captures this variable and reads it only when fired. It therefore
        // attaches the view inflated below, not the null it starts with.
        var childView:View?=null
        // The caller's `fail` lambda becomes the template's end callback. In `loadAdSequentially`
        // it advances to the next item.
        currentProvider?.onEndCallback=fail
        currentProvider?.onStartCallback={
            removeAllViews()
            childView?.let{
                addView(it)
            }
            success?.invoke()
            showProviderView()
            if (visibility== GONE){
                visibility= VISIBLE
            }
        }
        // A `layoutId` of 0 means nothing is inflated and `bindView` is never called. The view is
        // inflated without a parent and is attached only by the start callback.
        if (currentProvider?.layoutId!=0){
            val inflater = LayoutInflater.from(context)
            childView= inflater.inflate(currentProvider?.layoutId!!, null )
        }

        childView?.let {
            (currentProvider as ViewAdTemplate).bindView(this,it,ad)
        }
    }
    /**
     * 刷新并显示当前广告
     */
    fun refreshAds() {
        // 重置轮询索引
        adIndex = 0

        // 获取第一个广告项
        val item = ads.getOrNull(0) ?: return
        // A placeholder with sub-items logs one request for its material id, hands its list to
        // sequential loading and skips the rest of this method.
        if (item is PlaceholderMaterial
            && (item.items?.isNotEmpty() == true)
        ) {

            // 记录SDK广告请求事件
            AppUtils.appendAndLog(
                AppUtils.newBuilderFromString("SDK广告请求_"),
                item.materialId,
                AdSdk.instance.config.application, "ads_sdk_event"
            )
            //占位素材则按顺序轮询其素材列表
            item.items?.let { loadAdSequentially(it) }
            return
        }
        // Plain items are logged here unless tagged as the default view.
        if ((item is AdItem)
            && (item.viewTag != "current_default_view")
        ) {
            // 记录SDK广告请求事件
            AppUtils.appendIdAndLog(
                item, AppUtils.newBuilderFromString("SDK广告请求_"),
                AdSdk.instance.config.application, "ads_sdk_event"
            )
        }
        // 保存当前显示的视图
        var displayView: View? = null
        // 当前广告提供者
        var provider: BaseAdTemplate? = null
        // When stable, an existing provider is rebound to the new item without inflating again.
        // Only when none exists is a match searched for, as in the unstable branch.
        if (stable) {
            // 如果已经有当前提供者，复用
            provider = currentProvider
            // 已有提供者时直接绑定当前广告
            if (provider != null) {
                provider.bind(this,item)
            }
            else {
                provider = providers.firstOrNull { it.matches(item) }
                if (provider != null) {
                    // A matched provider with `layoutId` 0 is still stored as current but gets no
                    // view and no bind.
                    if (provider.layoutId != 0) {
                        // Templates that are not `ViewAdTemplate` inflate straight into the
                        // cleared container and bind at once. View templates inflate detached and
                        // wait for their start callback.
                        if (provider !is ViewAdTemplate) {
                            removeAllViews()
                            val inflater = LayoutInflater.from(context)
                            inflater.inflate(provider.layoutId, this, true)
                            provider.bind(this,item)
                        }
                        else {
                            val inflater = LayoutInflater.from(context)
                            displayView = inflater.inflate(provider.layoutId, null)
                            displayView?.let { provider.bindView(this ,it,item)  }
                        }
                    }
                }
            }
        }
        else {
            provider = providers.firstOrNull { it.matches(item) }
            if (provider != null) {
                if (provider.layoutId != 0) {
                    if (provider !is ViewAdTemplate) {
                        removeAllViews()
                        val inflater = LayoutInflater.from(context)
                        inflater.inflate(provider.layoutId, this, true)
                        provider.bind(this,item)
                    }
                    else {
                        val inflater = LayoutInflater.from(context)
                        displayView = inflater.inflate(provider.layoutId, null)
                        displayView?.let { provider.bindView(this ,it,item)  }
                    }
                }
            }
        }
        // Stored even when null, so a failed match clears the previous provider.
        currentProvider = provider
        // The default-view tag shows content immediately: it notifies success, adds close
        // handling, reports exposure, resets an `EmptyAdStateListener` and announces the selected
        // item. Any other item waits for the provider's start callback.
        if (currentAd is AdItem) {
            // 判断是否为默认视图
            if ((currentAd as AdItem).viewTag == "current_default_view") {
                success?.invoke()
                showProviderView()
                currentAd?.reportExposure(this)
                if (stateListener is EmptyAdStateListener) {
                    (stateListener as EmptyAdStateListener).reset()
                }
                stateListener?.onAdSelected(item)
            }
            else {
                // Replaces any start callback set earlier, and swaps the container's children for
                // `displayView` when the template starts.
                provider?.onStartCallback={
                    removeAllViews()
                    displayView?.let{
                        addView(it)
                    }
                    success?.invoke()
                    showProviderView()
                }
            }
        }
        // 如果当前是GONE，切换为可见
        if (visibility == GONE) {
            visibility = VISIBLE
        }
    }
    /**
     * Clears the children and the provider so that a later refresh starts from nothing, then hides
     * the container.
     */
    override fun onNothingLoaded() {
        super.onNothingLoaded()
        this.removeAllViews()
        this.currentProvider=null
        if (visibility== VISIBLE)
            visibility = GONE
    }

    override fun loadAds() {
        super.loadAds()
    }

    /**
     * Both data-change hooks re-render from the first ad.
     */
    override fun onAdsChanged() {
        refreshAds()

    }
    /**
     * After the base teardown, the listener is released, queued handler work is removed and each
     * provider receives `onAttach`.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.stateListener = null
        mHandler.removeCallbacksAndMessages(null)
        providers.forEach {
            it.onAttach()
        }
    }

    override fun onPause() {
        super.onPause()
        providers.forEach {
            it.onDetach()
        }
    }

    /**
     * Resume always forces the container visible, even if it was closed before.
     */
    override fun onResume() {
        super.onResume()
        visibility= VISIBLE
        providers.forEach {
            it.onStart()
        }
    }

    /**
     * Does not call the base `onStart`. It only forwards `onStop` to each provider.
     */
    override fun onStart() {
        providers.forEach {
            it.onStop()
        }
    }

    override fun onStop() {
        providers.forEach {
            it.onRecycle()
        }
    }

    /**
     * 当广告数据更新时调用
     * @param adData [AdData]
     */
    override fun onAdDataUpdated(adData: List<AdData>) {
        refreshAds()
    }
    /**
     * 按顺序尝试加载广告列表
     * @param adList [List]<[AdData]>
     */
    fun loadAdSequentially(
        adList: List<AdData>,
    ) {
        // 如果当前索引大于列表大小减一，则返回
        if (adIndex > adList.size - 1) {
            return
        }
        // 如果当前索引等于列表大小减一，则显示最后一个广告
        if (adIndex == adList.size - 1) {
            showAdWithProvider(adList[adIndex],null)
        }
        else {
            // 否则显示当前广告，并在其加载失败后尝试下一个广告
            showAdWithProvider(adList[adIndex], {
                adIndex++
                loadAdSequentially(adList)
            })
        }
    }

    /**
     * A new array goes to the base setter only when its contents differ. An equal array skips the
     * base setter and re-renders the current ads.
     */
    override var ids: Array<String>
        get() = super.ids
        set(value) {
        if (!super.ids.contentEquals(value)) {
            super.ids = value
        }
        else {
            // ids未变化时直接刷新广告
            refreshAds()
        }
    }
}
