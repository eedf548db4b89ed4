/*
 * Opens a fixed help page in CommonBrowserActivity when any view using this shared listener is
 * clicked.
 */
package app.wallet.fragment

import android.view.View
import com.dratetia.rentaria.activity.CommonBrowserActivity

object HelpLinkClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        CommonBrowserActivity.start(v.context, "https://wallet-help.example/withdraw-tip")
    }
}
