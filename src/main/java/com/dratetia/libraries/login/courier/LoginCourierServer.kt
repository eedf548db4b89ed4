/*
 * On app start, reads the SIM operator and network type from AuthnHelper, labels the connection
 * "wifi" or "flow", and sends all three to PlatformApi.queryNetworkInfo, with the reply going to
 * TyrzTypeCallback. The other lifecycle hooks do nothing, and both handleScheme overloads return
 * false, so no URI is claimed here.
 */
package com.dratetia.libraries.login.courier

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.platform.api.PlatformApi
import app.login.captcha.TyrzTypeCallback
import app.router.CourierRouter
import courier.core.module.CourierModule
import app.converter.ServiceLocator
import app.support.base.update.AppUtils
import com.dratetia.support.courier.annotation.CourierExported
import com.cmic.sso.sdk.auth.AuthnHelper

/**
 * 登录模块对外导出服务。
 */
@CourierExported("clLogin")
class LoginCourierServer : CourierModule {
    override fun onApplication(moduleName: String) {
    }

    override fun onAppStart() {
        // If the fallback application is still null, the whole network query is skipped.
        CourierRouter.instance.fallback.application?.let {
            val netWorkTypeJson = AuthnHelper.getInstance(it).getNetworkType(it)
            val operatorType = netWorkTypeJson.optString("operatorType")
            val networkTypeStr = netWorkTypeJson.optString("networkType")
            // The connection label comes only from AppUtils.isWifi, so any connection that is not
            // Wi-Fi is sent as "flow".
            val typeStr = if (AppUtils.isWifi(it)) "wifi" else "flow"
            ServiceLocator.get(PlatformApi::class.java)
                .queryNetworkInfo(typeStr, operatorType, networkTypeStr)
                .enqueue(TyrzTypeCallback(it))
        }
    }

    override fun onAppExit() {
    }

    override fun handleScheme(context: Context, uri: Uri): Boolean {
        return false
    }

    override fun handleScheme(context: Context, uri: Uri, options: Bundle?): Boolean {
        return false
    }
}
