/*
 * Turns LoginManager's success and cancel callbacks into CourierData whose state is "success" or
 * "cancel". It hands that data to the wrapped ModuleInitTask through apply.
 */
package com.dratetia.rentaria.courier

import app.violation.car2.LoginManager
import app.router.CourierData
import courier.core.module.ModuleInitTask

class LoginCallbackAdapter(val callback: ModuleInitTask) : LoginManager.LoginCallback {
    override fun onLoginSuccess() {
        callback.apply(CourierData(CourierData.Builder().apply {
            put("state", "success")
        }))
    }

    override fun onLoginCancel() {
        callback.apply(CourierData(CourierData.Builder().apply {
            put("state", "cancel")
        }))
    }
}
