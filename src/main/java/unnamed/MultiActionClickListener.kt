/*
 * Dispatches clicks by an action code to one of three host views. Code 0 shows a
 * CLGarageCarNumberInputView's province dialog. Code 1 shows a feedback dialog on an AdCloseView
 * and wires its buttons to FeedbackDialogClickListener. Code 2 starts TransparentShowActivity from
 * a FakeTransparentView with a shared-element transition. Any other code throws
 * NullPointerException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.children
import com.dratetia.rentaria.R
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView
import com.dratetia.support.ad.ui.activity.TransparentShowActivity
import com.dratetia.support.ad.view.FakeTransparentView
import app.ad.banner.AdCloseView
import ui.transition.PieceSlideTransition

class MultiActionClickListener(private val action: Int, private val host: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                (host as CLGarageCarNumberInputView).getProvinceDialog().show()
            }

            1 -> {
                host as AdCloseView
                // The check is true both when no dialog exists and when the stored one is hidden,
                // so a click while it is visible does nothing.
                if (host.dialog?.isShowing != true) {
                    host.dialog =
                        AlertDialog.Builder(host.context).setView(
                        LayoutInflater.from(host.context).inflate(R.layout.clad_feed_back_dialog,null,false).apply {
                            if (this is ViewGroup) {
                                children.forEach { it.setOnClickListener(FeedbackDialogClickListener(0, host)) }
                            }
                            // This is set after the loop, so if tv_1 is a direct child, its code 0
                            // listener is replaced by code 1.
                            findViewById<View>(R.id.tv_1).setOnClickListener(FeedbackDialogClickListener(1, host))
                        }
                    ).show()
                }
            }

            2 -> {
                host as FakeTransparentView
                // An Activity context is required because the window and the scene transition
                // below both come from an Activity.
                if (host.backgroundDrawable != null && host.adId != null && host.context is Activity) {
                    (PieceSlideTransition().apply {
                        interpolator = LinearInterpolator()
                        duration = 300
                        excludeTarget(host, true) // keep the shared view out of the exit transition
                        excludeTarget(android.R.id.navigationBarBackground, true)
                    } to Intent(host.context, TransparentShowActivity::class.java)).run {
                        first!!.also { transition ->
                            (host.context as Activity).also {
                                // The exit transition is set before startActivity so that it
                                // applies to this launch.
                                it.window.exitTransition = transition
                            }
                        }
                        second.putExtra("id", host.adId)
                        // The receiving activity has to give its view the same transition name,
                        // "fakeTransparent", for the shared element to match.
                        ActivityOptionsCompat.makeSceneTransitionAnimation(host.context as Activity, host, "fakeTransparent").run {
                            host.context.startActivity(second!!, toBundle())
                        }
                    }
                }
            }

            else -> throw NullPointerException()
        }
    }
}
