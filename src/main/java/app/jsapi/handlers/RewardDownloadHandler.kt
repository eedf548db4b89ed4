package app.jsapi.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Time
import violation.browser.CommonBrowserFragment
import app.config.ConfigManager
import app.web.bridge.JsCallbackResult
import com.dratetia.support.ad.business.model.AdDownloadPackageInfoModel
import com.dratetia.support.ad.business.model.AdDownloadPackageListModel
import com.dratetia.support.ad.ui.activity.DownloadRewardActivity
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import ad.core.AdSdk as AdManager
import ad.install.GsonHolder
import ad.load.AdLoadListener
import ad.load.AdLoadState
import ad.model.AdData
import ad.model.AdItem
import ad.model.Orientation
import webview.jsbridge.core.BridgeAware
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Bridge host for "rewardDownload". adsById is only filled by "check", so "download" finds nothing
 * until a check has finished.
 */
@JSHost(action = "rewardDownload")
class RewardDownloadHandler(
    mFragment: CommonBrowserFragment
) : BridgeAware() {

    private var pendingCallback: JsCallbackResult? = null
    private val hostFragment = mFragment
    private val adsById = HashMap<String, Any>()
    /**
     * The result of DownloadRewardActivity comes back under this code. Any result handling must
     * match it.
     */
    private val requestCode = 55312

    @JSAction(model = "download")
    fun download(
        @JSQuery(query = "id") id: String?,
        @JSQuery(query = "rewardContent") rewardContent: String?,
        @JSQuery(query = "stepContent") stepContent: String?,
        @JSQuery(query = "buttonContent") buttonContent: String?,
        @JSCallBack downloadCallback: JsCallbackResult
    ) {
        // The callback is stored even when nothing is launched. This method never replies itself.
        pendingCallback = downloadCallback
        if (id != null) {
            val adData = adsById[id]
            if (adData is AdItem) {
                if (!adData.currentUrl.isNullOrBlank()) {
                    // Only items whose openType is Portrait or Landscape open
                    // DownloadRewardActivity. Others are ignored without a reply.
                    if (adData.openType == Orientation.Portrait.INSTANCE || adData.openType == Orientation.Landscape.INSTANCE) {
                        val intent = Intent(hostFragment.context, DownloadRewardActivity::class.java)
                        intent.putExtra("ad", adData)
                        intent.putExtra("rewardContent", rewardContent)
                        intent.putExtra("stepContent", stepContent)
                        intent.putExtra("buttonContent", buttonContent)
                        hostFragment.startActivityForResult(intent, requestCode)
                    }
                }
            }
        }
    }

    /** DownloadRewardActivity's result code (100 claimed, 101-104 the step left at, 111 refused) answers the download callback. */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        val callback = pendingCallback
        if (requestCode == this.requestCode && callback != null) {
            callback.data["code"] = resultCode
            sendCallbackMessage(callback)
        }
    }

    @JSAction(model = "downloadOptimize")
    fun downloadOptimize(@JSCallBack callbackMsg: JsCallbackResult) {
        // The feature runs only when the config value is exactly "1". In every case the callback
        // is still sent at the end.
        val configured = ConfigManager.getInstance().getString("rentaria_android", "ad_start_app")
        if ("1" == configured) {
            val checkActivity = hostFragment.activity
            if (checkActivity != null) {
                val record = AdManager.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                    .getString("package_name_record", null)
                if (record != null) {
                    // Pick a recorded download app that was not opened today and launch it if it is installed
                    var pickedRecord: AdDownloadPackageInfoModel? = null
                    val model = GsonHolder.INSTANCE.gson.fromJson(
                        AdManager.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                            .getString("package_name_record", null), AdDownloadPackageListModel::class.java
                    )
                    if (model.recordData != null) {
                        // The loop keeps the last record not stamped today, so a later entry wins
                        // over an earlier one. For records A (yesterday), B (today), C (last
                        // week), C is chosen.
                        for (entry in model.recordData!!) {
                            val lastTime = entry.currentTime
                            val lastDateTime = Time()
                            lastDateTime.set(lastTime)
                            val currentDateTime = Time()
                            currentDateTime.set(System.currentTimeMillis())
                            // Days are compared in the local time zone, field by field, not as a
                            // 24-hour span.
                            if (!((lastDateTime.year == currentDateTime.year
                                        && lastDateTime.month == currentDateTime.month
                                        && lastDateTime.monthDay == currentDateTime.monthDay)
                                )
                            ) {
                                pickedRecord = entry
                            }
                        }
                    }
                    if (pickedRecord != null) {
                        // The record is stamped and counted before launching, so it is not picked
                        // again today and every attempt counts toward the limit.
                        pickedRecord.currentTime = System.currentTimeMillis()
                        pickedRecord.num = pickedRecord.num + 1
                        var launchable = false
                        val recordedPackageName = pickedRecord.packageName
                        if (recordedPackageName != null) {
                            val packageManager = AdManager.config.application.packageManager
                            // A null launch intent means the package is missing or has no launcher
                            // activity, and the record is then dropped.
                            val intent = packageManager.getLaunchIntentForPackage(recordedPackageName)
                            if (intent != null) {
                                launchable = true
                            }
                        }
                        if (launchable) {
                            val packageName = pickedRecord.packageName
                            if (packageName != null) {
                                // Launch failures are swallowed, and the record stays updated.
                                try {
                                    checkActivity.startActivity(
                                        AdManager.config.application.packageManager.getLaunchIntentForPackage(packageName)
                                    )
                                } catch (ignored: Exception) {
                                }
                            }
                        } else {
                            model.recordData?.remove(pickedRecord)
                        }

                        // After packageRecordLimit attempts the record is dropped even if the app
                        // is installed.
                        if (pickedRecord.num >= GsonHolder.packageRecordLimit) {
                            model.recordData?.remove(pickedRecord)
                        }
                    }

                    // The list is written back even when no record was chosen.
                    val localObjModelStr = GsonHolder.INSTANCE.gson.toJson(model)
                    AdManager.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                        .edit().putString("package_name_record", localObjModelStr).apply()
                }
            }
        }
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "check")
    fun check(
        @JSQuery(query = "ids") ids: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        // A null ids value never gets a reply.
        if (ids != null) {
            queryAdsRecursive(ids, LinkedHashMap(), callbackMsg, 0)
        }
    }

    fun queryAdsRecursive(
        ids: String,
        ads: MutableMap<String, AdData>,
        callbackMsg: JsCallbackResult,
        count: Int
    ) {
        // This allows at most three load rounds (count 0, 1, 2). After that the reply carries
        // empty ids, and ads collected in earlier rounds are discarded.
        if (count >= 3) {
            callbackMsg.data["ids"] = ""
            sendCallbackMessage(callbackMsg)
            return
        }

        AdManager.instance.loadAds(ids.split(",").toTypedArray(), object : AdLoadListener {
            override fun onNothingLoaded() {
                callbackMsg.data["ids"] = ""
                sendCallbackMessage(callbackMsg)
            }

            override fun onFailure(failedIds: Array<String>, code: String?, e: Throwable?) {
                callbackMsg.data["ids"] = ""
                sendCallbackMessage(callbackMsg)
            }

            override fun onLoaded(ad: List<AdData>) {
                // Ads whose app is already installed, or that are not download ads, are requested again
                val requeryIds = ArrayList<String>()
                for (value in ad) {
                    // && binds tighter than ||, so this is true only for an AdItem opened as
                    // Landscape or Portrait.
                    var notInstalled = value is AdItem && value.openType == Orientation.Landscape.INSTANCE || value is AdItem && value.openType == Orientation.Portrait.INSTANCE
                    if (notInstalled) {
                        val packageName = (value as AdItem).packageName
                        val url = value.deepLinkUrl
                        // A resolvable deep link counts as installed. Without one, the package
                        // name is looked up, and a lookup that throws leaves the ad
                        // eligible. An ad with neither is not eligible.
                        if (!url.isNullOrBlank()) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(value.deepLinkUrl))
                            if (intent.resolveActivity(context.packageManager) != null) {
                                notInstalled = false
                            }
                        } else if (!packageName.isNullOrBlank()) {
                            try {
                                if (context.packageManager.getPackageInfo(packageName, 0) != null) {
                                    notInstalled = false
                                }
                            } catch (ignored: Exception) {
                            }

                        } else {
                            notInstalled = false
                        }
                    }

                    if (notInstalled) {
                        // ads carries over across rounds, and the LinkedHashMap keeps the order in
                        // which ids were first accepted.
                        ads[value.id] = value
                    } else {
                        requeryIds.add(value.id)
                    }
                }

                // adsById is replaced only when a round needs no reload. For ids "a,b,c" with b
                // installed, round one keeps {a, c} and round two loads just "b".
                if (requeryIds.isEmpty()) {
                    adsById.clear()
                    adsById.putAll(ads)
                    callbackMsg.data.put("ids", adsById.keys.joinToString(","))
                    sendCallbackMessage(callbackMsg)
                } else {
                    queryAdsRecursive(requeryIds.joinToString(","), ads, callbackMsg, count + 1)
                }
            }
        }, AdLoadState.Success.INSTANCE, true)
    }

}
