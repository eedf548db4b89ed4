/*
 * Handles the toolbar menu click on the third-party phone binding screen. It reads the
 * verification code from cllg_editText1 and shows a toast if the field is empty. Otherwise it
 * shows the loading dialog and sends one of three bind requests, chosen by activity.bindType. Each
 * request takes token and profile fields from activity.phoneModel plus the typed code, and is
 * enqueued with the activity's LoginTokenCallback.
 */
package app.login

import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import e.a.d.ui.ToolbarMenuUtils
import app.converter.ServiceLocator
import app.platform.api.CommunityApi
import com.dratetia.rentaria.R
import com.dratetia.libraries.login.ThirdBindPhoneActivity

class BindPhoneMenuListener2(private val activity: ThirdBindPhoneActivity) : MenuItem.OnMenuItemClickListener {

    /**
     * Returns false on every path, so the click is never reported as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val defaultRetryCount = ThirdBindPhoneActivity.defaultRetryCount
        // The cast requires the activity's layout to hold an EditText with this id.
        val editText = (activity.findViewById<View>(R.id.cllg_editText1) as EditText).text.toString()
        if (TextUtils.isEmpty(editText)) {
            ToolbarMenuUtils.showShortToast(activity, "请输入验证码")
            return false
        }
        activity.loadingDialog?.showLoading("正在绑定手机号...")
        // Only bindType values 10, 11 and 12 send a request; any other value sends nothing after
        // the loading dialog is shown.
        when (activity.bindType) {
            10 -> ServiceLocator.create(CommunityApi::class.java).oauthWeixinBind(
                activity.phoneModel?.getAccess_token(),
                activity.phoneModel?.getRefresh_token(),
                activity.phoneModel?.getUnionid(),
                activity.phoneModel?.getOpenid(),
                activity.phoneModel?.getAvatar(),
                activity.phoneModel?.getUsername(),
                activity.phoneModel?.getPhone(),
                editText
            ).enqueue(activity.LoginTokenCallback())
            // This variant sends only the access token and profile fields, without a refresh
            // token, unionid or openid.
            11 -> ServiceLocator.create(CommunityApi::class.java).oauthSinaBind(
                activity.phoneModel?.getAccess_token(),
                activity.phoneModel?.getAvatar(),
                activity.phoneModel?.getUsername(),
                activity.phoneModel?.getPhone(),
                editText
            ).enqueue(
                activity.LoginTokenCallback()
            )
            // This variant adds openid to the access token but sends no refresh token or unionid.
            12 -> ServiceLocator.create(CommunityApi::class.java).oauthTencentBind(
                activity.phoneModel?.getAccess_token(),
                activity.phoneModel?.getOpenid(),
                activity.phoneModel?.getAvatar(),
                activity.phoneModel?.getUsername(),
                activity.phoneModel?.getPhone(),
                editText
            ).enqueue(activity.LoginTokenCallback())
        }
        return false
    }
}
