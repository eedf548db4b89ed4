/*
 * A rewarded ad view that takes the user through downloading an app, opening it and claiming a
 * reward, with progress kept in the integer step. The single ad sits as the first element of the
 * inherited adList. Setting it fills the icon, name, text, reward badge, HTML steps and button
 * labels. startDownload drives DownloadManager: it reports the start and complete URLs, caches the
 * report URLs by ad id and starts the install. Then onStop moves step up to targetStep, and
 * onResume enables the open button at step 3 or the receive button at step 4.
 */
package com.dratetia.support.ad.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.dratetia.rentaria.R
import com.dratetia.support.download.DownloadManager
import com.dratetia.support.download.entity.DownloadInfo
import com.dratetia.support.download.listener.SimpleDownloadingListener
import com.dratetia.support.ad.business.model.DownloadInfoModel
import ad.core.MsgConfig
import java.io.File

import app.ad.banner.AdListView
import app.ad.banner.DownloadOpenClickListener
import app.ad.banner.DownloadRewardClickListener
import app.ad.banner.RewardCloseClickListener
import ad.model.AdData
import ad.model.AdItem
import app.ad.model.DownloadTypeAdReportUrls
import ad.loader.AdRequestTask
import app.transform.ImageLoader
import app.transform.LoadOptions
import app.support.base.update.AppUtils

import kotlin.jvm.JvmOverloads

/**
 * 表示【下载应用，激活应用，领取奖励】类型的激励广告 view
 */
class DisplayDownloadRewardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?): AdListView(context, attrs, 0) {

    init {
        // 必须先加载布局，下面的 findViewById 才能找到控件
        LayoutInflater.from(context).inflate(R.layout.clad_download_reward_ad_view, this)
    }

    /**
     * These initializers run in declaration order after the inflating init block, so each lookup
     * sees the inflated layout.
     */
    val appIcon: ImageView = findViewById(R.id.clad_app_icon)
    val appName: TextView = findViewById(R.id.clad_app_name)
    val rewardText: TextView = findViewById(R.id.clad_reward_content)
    val appDesc: TextView = findViewById(R.id.clad_app_desc)
    @JvmField val downloadButton: TextView = findViewById(R.id.clad_download_reward_download)
    val activeButton: TextView = findViewById(R.id.clad_download_reward_active)
    val receiveButton: TextView = findViewById(R.id.clad_download_reward_receive)
    val stepsText: TextView = findViewById(R.id.clad_download_reward_steps)

    var downloadUrl: String? = null

    var rewardContent: String? = null
    var stepContent: String? = null
    var buttonContent: String? = null

    var onFinish: (() -> Unit)? = null

    /**
     * Progress stage: onStart of a download sets 2, and onComplete queues 3 through targetStep;
     * onResume acts only on 3 and 4.
     */
    var step = 0
    /**
     * 在 onStop 时，step 会推进到该值
     */
    var targetStep: Int = 0

    @JvmField var downloadTask: AdRequestTask? = null

    /**
     * Returns the first list element only if it is an AdItem; an empty list or another AdData type
     * yields null.
     */
    var ad: AdItem?
        get() {
            return if (adList.isNotEmpty()) {
                adList[0] as? AdItem
            } else null
        }
        set(value) {
            // Only the first ad is taken: once the list holds anything, later assignments,
            // including null, are ignored and no refresh happens.
            if (value != null && adList.isEmpty()) {
                adList.clear()
                adList.add(value)
                onAdListChanged()
            }
        }

    companion object {
        const val defaultValue = 0

        /**
         * Shows a failure toast and makes the download button clickable again, with its label
         * reset so the user can retry.
         */
        @JvmStatic
        fun onDownloadFailed(downloadFragment: DisplayDownloadRewardView) {
            Toast.makeText(downloadFragment.context, "下载失败，请重试", Toast.LENGTH_SHORT).show()
            downloadFragment.downloadButton.isClickable = true
            downloadFragment.downloadButton.text = "立即下载"
        }
    }

    /**
     * Runs after all property initializers above, so downloadButton is already bound when the
     * listener is attached.
     */
    init {
        downloadButton.setOnClickListener(DownloadRewardClickListener(this))

        forceShow = true
    }

    override fun onShown() {
        super.onShown()
        // Exposure is reported only while the on-screen detector says the view is visible.
        if (onScreenDetector.isShown()) {
            ad?.reportExposure(this)
        }
    }

    override fun onAdListChanged() {
        ad?.let { ad ->
            if (ad.iconUrl.isNullOrBlank()) {
                appIcon.visibility = View.INVISIBLE
            } else {
                ImageLoader.loadInto(context, LoadOptions(ad.iconUrl, null, 0, appIcon, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false, null, false, null))
                appIcon.visibility = View.VISIBLE
            }
            appName.text = ad.name
            appDesc.text = ad.text
            rewardContent?.let {
                setupReward(it)
            }
            stepContent?.let { stepsText.text = Html.fromHtml(it) }
            // The labels come comma-separated, in the order download, open, receive; "A,B,C" sets
            // all three, fewer than three parts changes none, and parts after the third are
            // ignored.
            buttonContent?.let {
                val buttons = it.split(",")
                if (buttons.isNotEmpty() && buttons.size >= 3) {
                    downloadButton.text = buttons[0]
                    activeButton.text = buttons[1]
                    receiveButton.text = buttons[2]
                }

            }
        }
        // Runs after every list change so a newly set ad can report its exposure at once if the
        // view is on screen.
        onShown()
    }

    override val currentAd: AdData? get() {
        return ad
    }

    /**
     * step only moves forward: with step 2 and targetStep 3 it becomes 3, while a smaller
     * targetStep leaves it unchanged.
     */
    override fun onStop() {
        if (targetStep > step) {
            step = targetStep
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener keeps request callbacks from reaching a destroyed view; any
        // download started here is also cancelled by its URL.
        downloadTask?.listener = null
        downloadUrl?.let {
            val downloadManager = DownloadManager.getInstance()
            downloadManager.cancel(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Buttons are enabled on resume because the install and open steps happen outside this
        // screen; other steps leave both buttons as they are.
        when (step) {
            3 -> {
                activeButton.isEnabled = true
                activeButton.setOnClickListener(DownloadOpenClickListener(this))
            }
            4 -> {
                receiveButton.isEnabled = true
                receiveButton.setOnClickListener(RewardCloseClickListener(this))
            }
            else -> {

            }
        }
    }

    private fun setupReward(content: String) {
        val radius = AppUtils.dpToPxSystem(10f)
        val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.parseColor("#FF5316"), Color.parseColor("#FFB473")))
        // Four x/y radius pairs, one per corner, clockwise from top-left, so every corner is
        // rounded by 10dp except the square bottom-left one.
        background.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, 0f, 0f)
        rewardText.text = content
        rewardText.background = background
    }

    fun startDownload(url: String, reportUrls: DownloadTypeAdReportUrls) {
        downloadUrl = url
        val downloadManager = DownloadManager.getInstance()
        downloadManager.start(url, object : SimpleDownloadingListener() {
            override fun onStart(info: DownloadInfo) {
                step = 2
                ad?.sendUrls(this@DisplayDownloadRewardView, reportUrls.startUrls)
            }

            override fun onProgress(info: DownloadInfo, downloadedBytes: Long, totalBytes: Long) {
                // The percentage is a float: 512000 of 2048000 bytes gives 25.0; an unknown or
                // zero total skips the update and avoids dividing by zero.
                if (totalBytes > 0) downloadButton.text = resources.getString(R.string.clad_download_progress, downloadedBytes * 100f / totalBytes)
            }

            override fun onComplete(info: DownloadInfo, file: File) {
                ad?.sendUrls(this@DisplayDownloadRewardView, reportUrls.completeUrls)
                // the install broadcast reports the install URLs (PendingInstallFilter)
                ad?.let { MsgConfig.cache[it.id] = reportUrls }
                // installing covers the page; its onStop moves on to the open step
                targetStep = 3
                // Starts the system install of the downloaded file; step stays 2 until the next
                // onStop.
                DownloadInfoModel(file.path).install(context)
            }

            // Each failure resets the button through the shared companion helper.
            override fun onFailed(info: DownloadInfo, error: Throwable) {
                onDownloadFailed(this@DisplayDownloadRewardView)
            }
        })
    }

}
