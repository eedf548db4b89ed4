/*
 * Ties a response cache to a lifecycle owner: it registers itself on creation and, when the owner
 * is destroyed, unregisters and destroys resourceLoader.
 */
package com.dratetia.support.webviewcache

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cache.disk.ResponseCache

class CLWebViewCache(
    var context: Context,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    var cacheKey: String? = null
    var version: Int = 0
    var idResolver: ((String) -> Int)? = null
    lateinit var resourceLoader: ResponseCache

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
        // resourceLoader is lateinit, so this check skips it when it was never assigned instead of
        // throwing.
        if (::resourceLoader.isInitialized) {
            resourceLoader.onDestroy()
        }
    }


}
