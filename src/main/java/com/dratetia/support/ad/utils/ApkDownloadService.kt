/*
 * Runs app downloads for ad entries as a started service, keyed by the download URL, and shows a
 * progress notification for each one. startDownload builds the start intent, onStartCommand checks
 * it against the ad entry in MsgConfig.cache and hands the URL to DownloadManager, and the
 * listener updates or clears the notification as bytes arrive, fail or finish. Tapping the
 * notification sends the same intent back with extra_cancel set, which stops the download and
 * drops the ad entry. downloadingUrls is the state shared by the start, cancel and listener paths,
 * and it blocks a second start of the same URL.
 */
package com.dratetia.support.ad.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import ad.core.AdSdk
import ad.core.MsgConfig
import ad.loader.UrlPingTask
import ad.util.TaskExecutor
import com.dratetia.rentaria.R
import com.dratetia.support.download.DownloadManager
import com.dratetia.support.download.entity.DownloadInfo
import com.dratetia.support.download.listener.SimpleDownloadingListener
import com.dratetia.support.ad.business.model.DownloadInfoModel
import java.io.File
import java.util.Vector

/**
 * Description: 服务
 *
 */
class ApkDownloadService : Service() {
    /**
     * URLs with a download in flight; Vector's methods are synchronized, and each URL is removed
     * on completion, failure or cancel.
     */
    private val downloadingUrls = Vector<String>()
    /**
     * Set in onCreate, which Android calls before the first onStartCommand, so the listener
     * callbacks and the cancel branch can use it.
     */
    private lateinit var notificationManager: NotificationManager
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val apkUrl = it.getStringExtra("extra_url")
            val key = it.getStringExtra("extra_ad_key")
            val title = it.getStringExtra("extra_title")
            val cancel = it.getBooleanExtra("extra_cancel", false)
            // A blank URL or key makes the intent do nothing, even when it asks for a cancel.
            if (apkUrl.isNullOrBlank() || key.isNullOrBlank()) {
                return@let
            }
            // The URL's hash is both the notification id and the PendingIntent request code, so
            // each URL gets its own notification and its own cancel intent.
            val id = apkUrl.hashCode()
            if (!cancel) {
                // A start needs the ad entry in the cache, because its startUrls and completeUrls
                // are pinged later; after a cancel has removed the key, starts for it are ignored.
                if (!MsgConfig.cache.containsKey(key)) return@let
                // A repeated start for a URL that is still downloading only shows a toast.
                if (downloadingUrls.contains(apkUrl)) {
                    Toast.makeText(
                        this@ApkDownloadService, "正在下载", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    downloadingUrls.add(apkUrl)
                    // Notification channels exist only from Android O; getNotificationChannel
                    // returns null when the channel is missing, so it is created only once, at low
                    // importance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        val notificationChannel =
                            notificationManager.getNotificationChannel("DownloadChannel")
                        if (notificationChannel == null) {
                            val channelName =
                                getString(R.string.cls_notification_channel_download)
                            val channel = NotificationChannel(
                                "DownloadChannel",
                                channelName,
                                NotificationManager.IMPORTANCE_LOW
                            )
                            notificationManager.createNotificationChannel(channel)
                        }
                    }
                    // Ongoing and not auto-cancelled, so the notification stays until the download
                    // ends or the cancel branch calls notificationManager.cancel(id).
                    val builder =
                        NotificationCompat.Builder(this, "DownloadChannel")
                            .setLargeIcon(
                                BitmapFactory.decodeResource(
                                    resources, R.drawable.clad_download_large_icon
                                )
                            ).setOngoing(true).setAutoCancel(false)
                            .setSmallIcon(R.drawable.clad_download_small_icon)
                            .setTicker("开始下载").setContentTitle(
                                if (title.isNullOrBlank()) "下载中(点击取消)" else title
                            ).setContentIntent(PendingIntent.getService(this, id, Intent(it).putExtra("extra_cancel", true), PendingIntent.FLAG_IMMUTABLE))
                    // The listener captures apkUrl, key and id, so each callback clears only its
                    // own URL and notification.
                    DownloadManager.getInstance().start(
                        apkUrl, object : SimpleDownloadingListener() {
                            override fun onProgress(info: DownloadInfo, downloadedBytes: Long, totalBytes: Long) {
                                // The guard skips updates when the total size is unknown (0) and
                                // avoids a division by zero; for example, 512 of 2048 bytes gives
                                // progress 25.
                                if (totalBytes > 0) notificationManager.notify(id, builder.setProgress(100, (downloadedBytes * 100 / totalBytes).toInt(), false).build())
                            }

                            // The URL is removed before the install starts, so the same URL can be
                            // downloaded again.
                            override fun onComplete(info: DownloadInfo, file: File) {
                                downloadingUrls.remove(apkUrl)
                                notificationManager.cancel(id)
                                // 下载完成 曝光数据, then the installer; its broadcast reports the install URLs
                                MsgConfig.cache[key]?.completeUrls?.forEach { url -> TaskExecutor.INSTANCE.execute(UrlPingTask(url, null)) }
                                DownloadInfoModel(file.path).install(this@ApkDownloadService)
                            }

                            // On failure the state is cleared without any ping, so a later
                            // startDownload can retry the URL.
                            override fun onFailed(info: DownloadInfo, error: Throwable) {
                                downloadingUrls.remove(apkUrl)
                                notificationManager.cancel(id)
                            }
                        }
                    )
                    // The first notification is posted with no progress bar; onProgress replaces
                    // it under the same id.
                    notificationManager.notify(id, builder.build())
                    Toast.makeText(this@ApkDownloadService, "开始下载...", Toast.LENGTH_SHORT).show()
                    MsgConfig.cache[key]?.startUrls?.forEach { url ->
                        // 下载开始 曝光数据:
                        TaskExecutor.INSTANCE.execute(UrlPingTask(url, null))
                    }
                }
            } else {
                // Cancel branch: stops the download, frees the URL and drops the ad entry, so the
                // completion pings cannot run for this key.
                DownloadManager.getInstance().cancel(apkUrl)
                downloadingUrls.remove(apkUrl)
                MsgConfig.cache.remove(key)
                notificationManager.cancel(id)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object {
        /**
         * This never sets extra_cancel, so it always takes the start branch (a tap on the
         * notification sends the cancel). A null or blank title falls back to the default
         * notification title.
         */
        fun startDownload(url: String, key: String, title: String?) {
            AdSdk.instance.config.application.startService(
                Intent(
                    AdSdk.instance.config.application, ApkDownloadService::class.java
                ).apply {
                    putExtra("extra_url", url)
                    putExtra("extra_ad_key", key)
                    putExtra("extra_title", title)
                })
        }
    }
}
