/*
 * Runs one server request for a set of ad ids on a worker thread, caches the parsed ads and
 * reports the outcome on the main thread. run sends the ids with the keys of resources held
 * locally, downloads the listed preload resources, saves the returned cookie, then turns each
 * returned entry into ads. Results go through adMainHandler, and listener is cleared after its one
 * call. completeAction runs on the worker thread right after posting, so the owner may drop the
 * task before the listener hears back.
 */
package ad.load

import android.content.Context
import ad.core.AdSdk
import app.analytics.EventReporter
import ad.loader.AdNetwork
import ad.model.AdCache
import ad.model.AdData
import ad.model.AdLoader
import ad.model.EmptyAd
import ad.model.PlaceholderMaterial
import app.resource.cache.ResourceManager
import ad.util.AdReporter
import ad.util.dotString
import ad.util.adMainHandler

/**
 * 从服务端加载广告的任务。
 */
class AdLoadTask(
    val ids: Array<String>, val cacheable: Boolean,
    val forceRefresh: Boolean, var listener: AdLoadListener?,
    val completeAction: (AdLoadTask) -> Unit
) : Runnable {

    val adLoader = AdLoader()

    override fun run() {
        "startLoadAd: ${ids[0]}".also {
            AdSdk.instance.run {
                if (AdSdk.initialized) {
                    logDebug(it)
                }
            }
        }
        // 请求广告的结果
        val adList = ArrayList<AdData>()
        // 广告异常的广告id数组
        val errorIds = ArrayList<String>()
        try {
            val preloadedKeys = ResourceManager.getValidKeys(*ids)
            val global = AdSdk.instance.getConfig().application
            EventReporter.reportEvent(
                global,
                "ads_dratetia_event",
                "请求示例服务端_" + ids[0]
            )

            val startTime = System.currentTimeMillis()

            // 请求广告。
            val response =
                AdNetwork.instance.queryAds(
                    ids.dotString(),
                    preloadedKeys,
                    cacheable,
                    forceRefresh
                )
                    .execute()
            val data = response.body()
            // A missing or non-zero code is only reported; the body is still parsed below if it
            // carries data.
            if (data != null && (data.code == null || data.code != 0)) {
                EventReporter.reportEvent(
                    global,
                    "ads_dratetia_event",
                    "返回错误code:" + data.code + "_" + ids[0]
                )
            }
            val dataMap = data?.data
            if (data == null || dataMap == null || dataMap.isEmpty()) {
                EventReporter.reportEvent(
                    global,
                    "ads_dratetia_event",
                    "返回数据结构不对_" + ids[0]
                )
            } else {
                /* 广告返回成功，执行预下载和缓存 */
                EventReporter.reportEvent(
                    global,
                    "ads_dratetia_event",
                    "返回成功_" + ids[0] + "_" +
                            AdReporter.getInterval(System.currentTimeMillis() - startTime)
                )
                // 下载预下载资源
                data.oob?.preload?.let { ResourceManager.downloadMissing(it) }
                // cookie
                data.oob?.cookie?.let { cookie ->
                    val preferences =
                        global.getSharedPreferences(
                            "adPref",
                            Context.MODE_PRIVATE
                        )
                    preferences.edit().putString("cookie", cookie).apply()
                }
                // 解析广告素材并缓存
                for ((key, value) in dataMap) {
                    // A null value is skipped without marking its id failed. Loader results map
                    // this way: an empty list gives a failed id, and one real ad gives that ad.
                    // Several ads give a PlaceholderMaterial wrapping all of them, with the first
                    // cached under the key. A single EmptyAd gives nothing at all.
                    value?.run {
                        val adData = adLoader.loadAds(key, this)
                        if (adData.isEmpty()) {
                            errorIds.add(key)
                        } else {
                            val ad = if (adData.size == 1 && adData[0] !is EmptyAd) {
                                // 只返回一个广告
                                AdCache.putAd(key, adData[0])
                                adData[0]
                            } else if (adData.size > 1) {
                                // 多个广告时，创建占位广告
                                AdCache.putAd(key, adData[0])
                                PlaceholderMaterial(adData).also {
                                    it.materialId = adData[0].id
                                }
                            } else null
                            if (ad != null) adList.add(ad)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception ends parsing early but keeps the ads and failed ids gathered so far,
            // which are still delivered below.
            AdSdk.instance.run {
                if (AdSdk.initialized) {
                    logError("", e)
                }
            }
        }

        // 整理加载成功和失败列表返回到对象上
        if (adList.isNotEmpty()) {
            // Loaded ads win. Failed ids are reported only when nothing loaded, and onNothingLoaded is
            // called when neither list has entries.
            adMainHandler.post(TaskCompleteRunnable(0, this, adList))
        } else if (errorIds.isNotEmpty()) {
            // Example: with ids a and b, where a yields one ad and b an empty list, only onLoaded
            // with that ad is sent and the failure of b is never reported.
            adMainHandler.post(TaskCompleteRunnable(1, this, errorIds))
        } else {
            // Reached when the response had no usable data, every value was null or became a
            // single EmptyAd, or an exception came before any entry was handled.
            adMainHandler.post {
                listener?.onNothingLoaded()
                listener = null
            }
        }
        // 完成后从容器中移除此任务
        completeAction(this)
    }

    /**
     * 广告加载完成后返回到主线程，通知到外部接口去。
     */
    class TaskCompleteRunnable(private val index: Int, private val task: AdLoadTask, private val returnObj: Any) : Runnable {

        /**
         * index 0 pairs with a list of AdData and index 1 with failed ids. The casts rely on that
         * pairing, any other index does nothing, and onFailure always gets a null reason and
         * extra.
         */
        override fun run() {
            if (index == 1) {
                val adIds = (returnObj as List<String>).toTypedArray()
                task.listener?.onFailure(adIds, null, null)
                task.listener = null
            } else if (index == 0) {
                task.listener?.onLoaded(returnObj as List<AdData>)
                task.listener = null
            }
        }
    }

}
