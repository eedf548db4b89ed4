/*
 * Runs a download-and-install reward task screen. It fetches a task config, picks an ad position
 * from it and loads an ad through MultiAdLoader. It then follows a numbered state, delivered to
 * the callback passed into ApkInstaller, to enable four step layouts and to set one status button.
 * The config in configInfo is shared with the companion helpers, which read it to choose a
 * position or to claim the reward; if it is missing when the download button is clicked, it is
 * fetched first. Once-only analytics events are guarded by flags in downloadState, and
 * startDownload limits ad requests per minute using a preferences timestamp and a count held by
 * ApkInstaller.
 */
package com.dratetia.support.ad.business.view

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import ad.core.AdSdk as CLAd
import ad.oildrop.api.OilDropApi
import ad.install.ApkInstaller
import ad.install.GsonHolder
import ad.reward.loader.MultiAdLoader
import ad.splash.ClaimCallback
import ad.splash.CurrentTaskReport
import ad.splash.OpenCallback
import ad.splash.RewardVideoController
import app.analytics.EventReporter
import app.converter.ServiceLocator
import app.support.base.update.AppUtils as ActivityUtils
import unnamed.DownloadAdClickListener
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.dratetia.support.ad.business.MixedSingleAdView
import com.dratetia.support.ad.business.model.AdDownloadConfigInfoModel
import com.dratetia.support.ad.business.model.AdDownloadConfigModel
import com.dratetia.support.ad.business.model.AdDownloadPackageInfoModel
import com.dratetia.support.ad.business.model.AdDownloadPackageListModel
import app.statistic.agent.AdStatisticUtils
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

class DownloadAdTaskActivity : FragmentActivity() {

    /**
     * Its text and click handler are replaced on every state change. It is assigned in onCreate,
     * so reading it before then throws.
     */
    lateinit var statusView: TextView
    /**
     * The step layouts are enabled in order from layout1 up to layout4 as the state advances, and
     * all four start disabled in onCreate.
     */
    lateinit var layout1: LinearLayout
    lateinit var layout2: LinearLayout
    lateinit var layout3: LinearLayout
    lateinit var layout4: LinearLayout
    lateinit var adView: MixedSingleAdView

    /**
     * Set only by a fetchConfig response whose code is 0. While it is null, pickPositionId returns
     * null and claimReward takes its failure branch.
     */
    var configInfo: AdDownloadConfigInfoModel? = null
    /**
     * Chosen by startDownload and appended to later analytics event names, so those events carry
     * the position they belong to.
     */
    @JvmField var positionId: String? = null

    // 用于加载广告
    val presenter = MultiAdLoader(this)

    // 当前进行到的任务状态
    @JvmField val taskController: ApkInstaller = ApkInstaller(this, {
        // The first pass maps the state to how many layouts are enabled: 1 and 4 enable layout1
        // only; 2, 3 and 5 the first two; 6 the first three; 7 and 8 all four. A number outside 1
        // to 8 changes nothing in either pass.
        when (it) {
            1 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, false)
                setEnabledRecursively(layout3, false)
                setEnabledRecursively(layout4, false)
            }
            2 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, true)
                setEnabledRecursively(layout3, false)
                setEnabledRecursively(layout4, false)
            }
            3 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, true)
                setEnabledRecursively(layout3, false)
                setEnabledRecursively(layout4, false)
            }
            4 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, false)
                setEnabledRecursively(layout3, false)
                setEnabledRecursively(layout4, false)
            }
            5 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, true)
                setEnabledRecursively(layout3, false)
                setEnabledRecursively(layout4, false)
            }
            6 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, true)
                setEnabledRecursively(layout3, true)
                setEnabledRecursively(layout4, false)
            }
            7 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, true)
                setEnabledRecursively(layout3, true)
                setEnabledRecursively(layout4, true)
            }
            8 -> {
                setEnabledRecursively(layout1, true)
                setEnabledRecursively(layout2, true)
                setEnabledRecursively(layout3, true)
                setEnabledRecursively(layout4, true)
            }
        }
        // The second pass sets the button text and click handler for the same state and reports
        // the matching events.
        when (it) {
            1 -> {
                // showDownloadButton also replaces downloadState, so the once-only events of a
                // previous attempt can fire again.
                showDownloadButton()
            }
            2 -> {
                statusView.text = "正在下载"
                statusView.setOnClickListener(null)
            }
            3 -> {
                // Each flag in downloadState makes its event report at most once per attempt, even
                // when the same state is delivered repeatedly.
                if(!downloadState.showInstall){
                    downloadState.showInstall=true
                    EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "立即安装曝光_$positionId")
                }
                statusView.text = "立即安装"
                statusView.setOnClickListener(DownloadAdClickListener(0, this))
            }
            4 -> {
                EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "下载取消_$positionId")
                showDownloadButton()
            }
            5 -> {
                statusView.text = "请继续下载任务"
                statusView.setOnClickListener(null)
            }
            6 -> {
                // On state 6, the package name stored under file_package is added to a JSON list
                // kept in the same preferences file.
                val shared = CLAd.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                val packageName = shared.getString("file_package", null)
                if (!packageName.isNullOrBlank()) {
                    // 记录已安装的包名
                    val sharedPref = CLAd.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                    val savedData = sharedPref.getString("package_name_record", null)
                    val packageNameRecord = if (savedData != null) {
                        val packageRecord = GsonHolder.INSTANCE.gson.fromJson(sharedPref.getString("package_name_record", null), AdDownloadPackageListModel::class.java)
                        var hasTheSamePackage = false
                        // If the parsed record holds a null list, nothing is added and the record
                        // is written back unchanged.
                        packageRecord.recordData?.forEach {
                            if (packageName == it.packageName) {
                                hasTheSamePackage = true
                            }
                        }
                        // A name already in the list is not added again and keeps its first
                        // timestamp. New names go to the end, so index 0 holds the oldest entry.
                        if (!hasTheSamePackage) {
                            packageRecord.recordData?.add(AdDownloadPackageInfoModel(packageName, 0, System.currentTimeMillis()))
                        }
                        // Only one oldest entry is dropped per call. A single add then keeps the
                        // list at no more than GsonHolder.packageRecordLimit entries, provided it
                        // was within that size before.
                        if ((packageRecord.recordData?.size ?: 0) > GsonHolder.packageRecordLimit) {
                            packageRecord.recordData?.removeAt(0)
                        }
                        packageRecord
                    } else {
                        // With no saved record yet, a new list holding just this package is
                        // created.
                        val re = ArrayList<AdDownloadPackageInfoModel>()
                        re.add(AdDownloadPackageInfoModel(packageName, 0, System.currentTimeMillis()))
                        AdDownloadPackageListModel(re)
                    }
                    // The whole list is serialized again and written back with apply(), which
                    // commits the edit asynchronously.
                    val saved = GsonHolder.INSTANCE.gson.toJson(packageNameRecord)
                    CLAd.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                            .edit().putString("package_name_record", saved).apply()
                }
                if (!downloadState.endInstall) {
                    downloadState.endInstall = true
                    EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "立即安装成功_$positionId")
                }
                if (!downloadState.showStart) {
                    downloadState.showStart = true
                    EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "打开激活曝光_$positionId")
                }

                statusView.text = "立即打开"
                statusView.setOnClickListener(DownloadAdClickListener(1, this))
            }
            7 -> {
                if (!downloadState.endStart) {
                    downloadState.endStart = true
                    EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "打开激活成功_$positionId")
                }
                if (!downloadState.showOild) {
                    downloadState.showOild = true
                    EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "领取油滴曝光_$positionId")
                }
                statusView.text = "领取油滴奖励"
                statusView.setOnClickListener(OpenCallback(this))
            }
            8 -> {
                // A failed open offers the open action again, with listener mode 2 instead of the
                // mode 1 used in state 6.
                EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "打开激活失败_$positionId")
                Toast.makeText(this, "打开失败，请检查后再试！", Toast.LENGTH_SHORT).show()
                statusView.text = "立即打开"
                statusView.setOnClickListener(DownloadAdClickListener(2, this))
            }
        }
    })

    var downloadState = CurrentTaskReport()

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending message and callback on the controller's handler, so nothing queued
        // there runs against this destroyed activity.
        taskController.handler.removeCallbacksAndMessages(null)
    }

    /**
     * Despite its name, only the group and its direct children are toggled; views nested deeper
     * keep their own enabled state.
     */
    fun setEnabledRecursively(view: ViewGroup, isEnable: Boolean) {
        view.isEnabled = isEnable
        view.children.forEach {
            it.isEnabled = isEnable
        }
    }

    /**
     * Requests the task config asynchronously. The callback runs only after a response with code 0
     * has been stored in configInfo.
     */
    fun fetchConfig(callback: (() -> Unit)? = null) {
        EventReporter.reportEvent(this, "ads_video_incentive_load", "接口请求")
        val api = ServiceLocator.get(OilDropApi::class.java)
        api.requestDownloadConfig().enqueue(object : Callback<AdDownloadConfigModel> {

            override fun onFailure(call: Call<AdDownloadConfigModel>, t: Throwable) {
                // Both callbacks return early once the activity is destroyed, so no toast or field
                // update happens for a finished screen.
                if (ActivityUtils.isActivityDestroyed(this@DownloadAdTaskActivity)) {
                    return
                }
                Toast.makeText(this@DownloadAdTaskActivity, "网络异常", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<AdDownloadConfigModel>, response: Response<AdDownloadConfigModel>) {
                if (ActivityUtils.isActivityDestroyed(this@DownloadAdTaskActivity)) {
                    return
                }
                // A missing body or a non-zero code is ignored silently: configInfo keeps its old
                // value and the callback is not called.
                if (response.body()?.code == 0) {
                    this@DownloadAdTaskActivity.configInfo = response.body()?.data
                    callback?.invoke()
                }
            }
        })
    }

    /**
     * Starts a new attempt: downloadState is reset, and the button is set to request an ad on
     * click.
     */
    fun showDownloadButton() {
        downloadState = CurrentTaskReport()
        statusView.text = "立即下载"
        statusView.setOnClickListener {
            EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "立即下载点击")
            val activity = this
            // Without a config, the click fetches one first and starts the download only if that
            // succeeds. On failure the user sees the network toast and must click again.
            if (this.configInfo != null) {
                startDownload(activity, pickPositionId(activity))
            } else {
                fetchConfig {
                    startDownload(activity, pickPositionId(activity))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventReporter.reportEvent(this, "ads_video_incentive_load", "页面曝光")
        setContentView(R.layout.activity_download_ad)
        val appBar = findViewById<ClToolbar>(R.id.cl_navigation_bar)
        statusView = findViewById(R.id.button_status)
        adView = findViewById(R.id.single_ad_view)
        layout1 = findViewById(R.id.layout_1)
        layout2 = findViewById(R.id.layout_2)
        layout3 = findViewById(R.id.layout_3)
        layout4 = findViewById(R.id.layout_4)
        // All steps start disabled until the controller delivers a first state.
        setEnabledRecursively(layout1, false)
        setEnabledRecursively(layout2, false)
        setEnabledRecursively(layout3, false)
        setEnabledRecursively(layout4, false)

        appBar.setNavigationOnClickListener {
            finish()
        }
        appBar.setMiddleTitle("下载任务详情")
        fetchConfig(null)
        // 广告加载
        adView.setTypeProviders(10002)
        // The feed ad position comes from a remote key when that key is non-blank, and otherwise
        // from a fixed default id.
        val position = if (AdStatisticUtils.INSTANCE.getKeyValue("cljyz_xxl_renwu").isBlank()) {
            "1760"
        } else {
            AdStatisticUtils.INSTANCE.getKeyValue("cljyz_xxl_renwu")
        }
        adView.showAdWithoutListener(this, arrayOf(position))
    }

    override fun onResume() {
        super.onResume()
        // The controller is asked to re-check the install state on every resume.
        taskController.checkInstallState()
    }

    companion object {

        // 获取广告位
        fun pickPositionId(activity: DownloadAdTaskActivity): String? {
            // Both pos_ids and task_id must be non-blank. For example, "a,b" yields a or b at
            // random, while "a," can yield an empty id, which startDownload rejects with the no-ad
            // toast.
            if (activity.configInfo?.pos_ids.isNullOrBlank() || activity.configInfo?.task_id.isNullOrBlank()) {
                return null
            }
            val posIds = activity.configInfo?.pos_ids?.split(",")
            if (posIds.isNullOrEmpty()) {
                return null
            }
            EventReporter.reportEvent(activity, "ads_video_incentive_load", "接口返回有值")
            return posIds.random()
        }

        // 开始下载
        fun startDownload(activity: DownloadAdTaskActivity, positionId: String?) {
            if (positionId.isNullOrBlank()) {
                Toast.makeText(activity, "暂无广告，请稍后再试！", Toast.LENGTH_SHORT).show()
                return
            }
            val currentTime = System.currentTimeMillis()
            var isValid: Boolean
            val shared = CLAd.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
            // A fixed window opens once more than 60000 ms have passed since the stored time; the
            // time is reset to now and the count to 1. Within the window, a call passes while the
            // count is at most 5 and raises it, so six calls pass per window.
            isValid = if (currentTime - shared.getLong("apply_video_time", 0L) > 60000) { // 一分钟缓存
                val sharedPref = CLAd.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                sharedPref.edit().putLong("apply_video_time", currentTime).apply()
                ApkInstaller.setApplyCount(1)
                true
            } else {
                if (ApkInstaller.getApplyCount() <= 5) {
                    ApkInstaller.setApplyCount(ApkInstaller.getApplyCount() + 1)
                    true
                } else {
                    EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "请求超过最大次数")
                    false
                }
            }
            if (!isValid) {
                Toast.makeText(activity, "暂无下载内容，过会再来试试吧！", Toast.LENGTH_SHORT).show()
                return
            }
            // 开始发送广告请求
            activity.positionId = positionId
            EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "请求版位ID_$positionId")
            ApkInstaller.setFileName(null)
            activity.presenter.loadAds(positionId, RewardVideoController(activity))
        }

        // 领取奖励
        fun claimReward(activity: DownloadAdTaskActivity) {
            // The reward is claimed only when the config has a task_id, and ClaimCallback handles
            // the result. Otherwise a failure event tagged with the current position is reported
            // and a toast is shown.
            if (activity.configInfo?.task_id != null && activity.configInfo != null) {
                val taskId = activity.configInfo!!.task_id!!
                val api = ServiceLocator.get(OilDropApi::class.java)
                api.requestFinishingTask(taskId).enqueue(
                        ClaimCallback(taskId, activity)
                )
            } else {
                EventReporter.reportEvent(CLAd.config.application, "ads_video_incentive_load", "领取油滴失败_${activity.positionId}")
                Toast.makeText(activity, "任务异常，请稍后再试", Toast.LENGTH_SHORT).show()
            }
        }
        const val DEFAULT_INDEX = 0
    }
}
