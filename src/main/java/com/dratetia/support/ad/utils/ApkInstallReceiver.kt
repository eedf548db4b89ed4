/*
 * Wraps a callback in a broadcast receiver that fires when a package is added or replaced, passing
 * the broadcast's data string (the "package:" URI) to the callback. register creates, filters and
 * registers the receiver and returns it, so the caller can unregister it later.
 */
package com.dratetia.support.ad.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Description: 安装接收
 *
 */
class ApkInstallReceiver(private val onApkInstalled: (String) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_PACKAGE_ADDED || intent?.action == Intent.ACTION_PACKAGE_REPLACED) {
            // For these broadcasts the data string is the package URI; a null data string skips
            // the callback.
            intent?.dataString?.let { onApkInstalled(it) }
        }
    }


    companion object {
        @JvmStatic
        fun register(
            context: Context,
            onApkInstalled: (String) -> Unit
        ): ApkInstallReceiver {
            val receiver = ApkInstallReceiver(onApkInstalled)
            val intentFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            with(intentFilter) {
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                // Package broadcasts carry a package: URI, so without this data scheme the filter
                // would not match them.
                addDataScheme("package")
            }
            context.registerReceiver(
                receiver, intentFilter
            )
            return receiver
        }
    }
}
