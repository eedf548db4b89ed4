/*
 * Shows the ad close icon and hands its clicks to a MultiActionClickListener; dialog and
 * resultClose are public slots that other code sets.
 */
package app.ad.banner

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import com.dratetia.rentaria.R
import unnamed.MultiActionClickListener

class AdCloseView(context: Context) : AppCompatImageView(context) {

    @JvmField var dialog: AlertDialog? = null
    var resultClose: (() -> Unit)? = null

    init {
        setImageResource(R.drawable.svg_ad_close)
        setOnClickListener(MultiActionClickListener(1, this))
    }
}
