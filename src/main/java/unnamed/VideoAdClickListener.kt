/*
 * Handles clicks by action code. Code 0 toggles mute on a DisplayFullScreenVideoAdView, code 1
 * calls onBackPressed on an Activity host, and code 2 reports and opens the ad, then stops the
 * countdown.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView

class VideoAdClickListener(private val action: Int, private val host: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                host as DisplayFullScreenVideoAdView
                host.volumeView.isActivated = !host.volumeView.isActivated
                // The volume view's activated state is always the inverse of the flag passed to
                // setVolume.
                host.setVolume(!host.volumeView.isActivated)
            }

            1 -> {
                (host as Activity).onBackPressed()
            }

            2 -> {
                host as DisplayFullScreenVideoAdView
                host.ad?.reportClick(host)
                host.ad?.open(host)
                host.timer.cancel()
                host.hideCountDown()
            }

            else -> throw NullPointerException()
        }
    }
}
