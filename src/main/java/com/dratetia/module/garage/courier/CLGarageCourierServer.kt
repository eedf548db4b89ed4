/*
 * Exposes a module under the name "CLGarage", in which every lifecycle callback is empty and both
 * scheme handlers return false, so it handles no URI.
 */
package com.dratetia.module.garage.courier

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.dratetia.support.courier.annotation.CourierExported
import courier.core.module.CourierModule

@CourierExported("CLGarage")
class CLGarageCourierServer : CourierModule {

    override fun onAppStart() {
        //Not implemented
    }

    override fun onApplication(name: String?) {
        //Not implemented
    }

    override fun onAppExit() {
        //Not implemented
    }

    /**
     * Returns false for any input, leaving the URI unhandled.
     */
    override fun handleScheme(context: Context?, uri: Uri?): Boolean {
        return false
    }

    /**
     * The overload with activity options likewise declines every URI.
     */
    override fun handleScheme(context: Context, uri: Uri, activityOptions: Bundle?): Boolean {
        return false
    }
}
