/*
 * Shows a non-cancelable prompt asking the user to turn on notifications. The close image only
 * dismisses it. The open button dismisses it and then starts the system's app notification
 * settings screen for this package. One analytics event is logged when the view is created and
 * another when the settings screen is opened.
 */
package app.ui.reward

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.analytics2.Analytics
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CenterDrawableText

class WithdrawNoticeDialog : DialogFragment(R.layout.dialog_push_notification) {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the close and open buttons can dismiss the dialog.
        setCancelable(false)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val open = view.findViewById<CenterDrawableText>(R.id.open_notify)
        view.findViewById<ImageView>(R.id.close).setOnClickListener(PushNotificationClickListener(0,this))
        open.setOnClickListener(PushNotificationClickListener(1,this))
        
        Analytics.onEventValue(context, "100_tuisong", "引导推送弹框_出现")
    }
    
    /**
     * Action 0 is wired to the close image and action 1 to the open button.
     */
    class PushNotificationClickListener(private val action:Int, private val dialog:WithdrawNoticeDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(action){
                0->dialog.dismissAllowingStateLoss()
                1->{
                    dialog.dismissAllowingStateLoss()
                    // The context is read after dismissal; when it is null, neither the settings
                    // screen nor the event happens.
                    dialog.context?.run {
                        val intent = Intent()
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        // From Android O the package travels in the platform's app-package extra;
                        // older versions get "app_package" and "app_uid" instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                        } else {
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)
                        }
                        dialog.startActivity(intent)
                        Analytics.onEventValue(dialog.context,"100_tuisong","引导推送弹框_去开启")
                    }
                }
            }
        }
    }
}
