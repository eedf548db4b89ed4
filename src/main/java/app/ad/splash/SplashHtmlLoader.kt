/*
 * Runnable started by SplashWebAd.bind on a pool thread. It treats the ad's openUrl as the local
 * path of a zip, unzips it into the offline web directory and loads that directory's index.html.
 */
package app.ad.splash

import ad.banner2.AdUtils
import ad.model.AdData
import android.app.Activity
import app.support.base.update.AppUtils
import java.io.File
import java.io.FileInputStream

class SplashHtmlLoader(private val splashAd: SplashWebAd, private val adData: AdData) : Runnable {
    override fun run() {
        try {
            val zipFile = File(adData.openUrl)
            val outPutDir = AdUtils.getOfflineWebDir(splashAd.webView.context)
            AppUtils.unzip(FileInputStream(zipFile), outPutDir)
            val url = "file://${outPutDir.absolutePath}/index.html"
            // The page loads only if the view's context is an Activity, and any exception is just
            // printed, so in either case the WebView stays blank.
            val activity = splashAd.webView.context as? Activity
            activity?.runOnUiThread { splashAd.webView.loadUrl(url) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
