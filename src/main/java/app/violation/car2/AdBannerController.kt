/*
 * Loads one banner ad per position id and makes sure the caller's close callback runs once per
 * load. The callback fires from whichever comes first: the ad's reset callback, a blank or null
 * position id, or a 3000 ms fallback timer on the main-thread handler. The shared closed flag
 * stops the later paths from firing it again. A repeated load for the same id reuses the existing
 * view. destroy() detaches and releases the view, cancels the timer and drops both callbacks.
 */
package app.violation.car2

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ad.banner.EmptyAdStateListener
import ad.model.AdData
import com.dratetia.support.ad.business.MixedSingleAdView

class AdBannerController(
    private var activity: FragmentActivity,
) {
    private var positionId:String?=null
    var adView:MixedSingleAdView?=null
    private var onClose:(()->Unit)?=null
    var onAdLoaded:(()->Unit)?=null

    var clicked = false
    private var closed = false//是否消失
    private val handler = Handler(Looper.getMainLooper())

    fun loadAd(positionId:String?,onClose:(()->Unit)?) {
        clicked = false
        this.onClose = onClose
        // Reuse path: for the same id with an existing view, no new view or timer is made. For
        // example, if the first load of "A" already closed, a second loadAd("A", cb) calls cb at
        // once. Otherwise it waits for the pending close.
        if (onClose != null && this.adView != null && TextUtils.equals(this.positionId, positionId)) {
            if (this.closed) {
                onClose.invoke()
            }
            return
        }
        this.closed = false
        this.positionId = positionId
        // Clears the timer left by an earlier load so it cannot close this new one.
        handler.removeCallbacksAndMessages(null)
        this.adView = MixedSingleAdView(activity, null)

        // Fallback close if neither reset nor the blank-id path has closed within 3000 ms.
        handler.postDelayed({
            if (!closed) {
                closed = true
                this.onClose?.invoke()
            }
        }, 3000)
        // Null or blank ids close immediately, and the timer posted above then finds closed
        // already set and does nothing.
        if(positionId==null||positionId.isBlank()){
            if (!closed) {
                closed = true
                this.onClose?.invoke()
            }
            return
        }
        val adView = adView
        adView?.setTypeProviders(10001)
        adView?.showAd(activity, arrayOf(positionId), object : EmptyAdStateListener() {
            override fun onAdClicked(adData: AdData) {
                this@AdBannerController.onAdLoaded?.invoke()
            }
            override fun onShow() {
                clicked = true
            }

            override fun reset() {
                if (!closed) {
                    closed = true
                    this@AdBannerController.onClose?.invoke()
                }
            }
        })
    }

    fun destroy(){
        if (adView?.parent != null) {
            (adView?.parent as ViewGroup).removeAllViews()
        }
        adView?.releaseAds()
        handler.removeCallbacksAndMessages(null)
        // Marking closed means a reset arriving after destroy cannot call back.
        closed=true
        adView=null
        onClose=null
        onAdLoaded=null
    }
}
