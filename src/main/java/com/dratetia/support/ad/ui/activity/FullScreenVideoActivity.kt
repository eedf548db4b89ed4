/*
 * Plays a full-screen video ad handed over as the "ad" extra and reports back through activity
 * results. onCreate hides the system bars and shows a loading spinner. It then binds the ad view
 * to this lifecycle with a FullScreenVideoCallback as its state listener and starts downloading
 * the video file through DownloadManager. A back press while the video still has time left opens a
 * confirm dialog instead of leaving. onDestroy unregisters the download listener and, if the ad
 * was never handed to the view, reports a show with "1" as the last argument.
 */
package com.dratetia.support.ad.ui.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView
import com.dratetia.support.download.DownloadManager
import com.dratetia.support.download.entity.DownloadInfo
import com.dratetia.support.download.listener.SimpleDownloadingListener
import ad.fullscreen.FullScreenVideoCallback
import ad.model.AdData
import ad.model.AdItem
import e.a.b.a.dialog.AdDialogFragment
import unnamed.AdVideoClickListener

class FullScreenVideoActivity : AppCompatActivity() {

    lateinit var loadingView: ContentLoadingProgressBar
    lateinit var adView: DisplayFullScreenVideoAdView
    lateinit var downloadInfo: DownloadInfo
    lateinit var adData: AdData

    /**
     * Back is consumed whenever remainingMillis is not -1 and the view holds an ad, even when the
     * dialog cannot be shown because the context is not a FragmentActivity; otherwise the default
     * back handling runs.
     */
    override fun onBackPressed() {
        var handle = false
        val view = adView
        if (view.remainingMillis != -1L) {
            val item = view.ad;
            if (item != null) {
                // While the video is still running, ask before leaving
                val dialog = AdDialogFragment()
                dialog.closeListener = AdVideoClickListener(0, view)
                dialog.goOnListener = AdVideoClickListener(1, view)
                val activity = view.context as? FragmentActivity
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    if (fragmentManager != null) {
                        val ft = fragmentManager.beginTransaction()
                        // Any earlier dialog under the same tag is removed in the same
                        // transaction, so repeated back presses leave a single dialog.
                        val prev = fragmentManager.findFragmentByTag("VideoDialog")
                        prev?.let { ft.remove(it) }
                        if (dialog.isAdded) {
                            ft.show(dialog)
                        } else {
                            ft.add(dialog, "VideoDialog")
                        }
                        // commitAllowingStateLoss lets the commit go through even after state has
                        // been saved, at the cost of the change not being restored; the player is
                        // paused and playState set to 5 once the dialog is queued.
                        ft.commitAllowingStateLoss()
                        view.pausePlayer()
                        view.playState = 5
                    }
                }
                handle = true
            }
        }
        if (!handle) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are set on the decor view before super.onCreate and setContentView.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clad_activity_full_screen_video)

        // Without an "ad" extra the activity finishes and returns, leaving the lateinit fields
        // unset, which is why onDestroy checks isInitialized before using them.
        val intentData = intent.getParcelableExtra<AdItem>("ad") ?: run {
            finish()
            return
        }
        adData = intentData

        loadingView = findViewById(R.id.loading_view)
        adView = findViewById(R.id.ad_view)
        loadingView.indeterminateDrawable.setColorFilter(Color.parseColor("#3081F2"), PorterDuff.Mode.MULTIPLY)
        loadingView.show()

        adView.bindLifecycle(this)
        adView.stateListener = FullScreenVideoCallback(this)
        loadVideo(adData)
    }

    /**
     * A null or blank videoUrl starts no download and leaves downloadInfo unset; otherwise the
     * file goes to the manager's default save path with a listener that overrides nothing.
     */
    fun loadVideo(ad: AdData) {
        val videoUrl = ad.videoUrl
        if (!videoUrl.isNullOrBlank()) {
            val defaultSavePath = DownloadManager.getInstance().defaultSavePath
            downloadInfo = DownloadInfo(ad.videoUrl, defaultSavePath)
            DownloadManager.getInstance().start(downloadInfo, object : SimpleDownloadingListener() {})
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::downloadInfo.isInitialized) {
            DownloadManager.getInstance().unregisterListener(downloadInfo)
        }
        if (::adData.isInitialized) {
            if (adView.ad == null) {
                adData.reportShow(null, null, null, null, null, null, "1")
            }
        }
    }

    companion object {
        /** Shows [ad] full screen; its result comes back to [activity] under [requestCode]. */
        @JvmStatic
        fun startActivityForResult(activity: android.app.Activity, ad: AdItem, requestCode: Int) {
            activity.startActivityForResult(android.content.Intent(activity, FullScreenVideoActivity::class.java).putExtra("ad", ad), requestCode)
        }

        /**
         * The result is always set; keepOpen true only sets it and leaves the activity running.
         */
        @JvmStatic
        fun setResultAndFinish(activity: FullScreenVideoActivity, keepOpen: Boolean, resultCode: Int) {
            activity.setResult(resultCode)
            if (!keepOpen) {
                activity.finish()
            }
        }
    }
}
