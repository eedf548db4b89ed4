package com.dratetia.support.ad.lifecycle

import android.util.Log
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ad.core.AdSdk
import lib.ad.support.core.lifecycle.LifecycleCallback

internal class LifecycleBinder(lifecycleCallback: LifecycleCallback) {
    private val callback = lifecycleCallback

    var owner: LifecycleOwner? = null

    val lifecycleObserver = GenericLifecycleObserver { source, event ->
        "lifecycle state: ${event.name}"
                .run {
                    if (AdSdk.initialized) {
                        Log.e("", this, null)
                    }
                }
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                callback.onCreate()
            }
            Lifecycle.Event.ON_START -> {
                callback.onStart()
            }
            Lifecycle.Event.ON_RESUME -> {
                callback.onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                callback.onPause()
            }
            Lifecycle.Event.ON_STOP -> {
                callback.onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                callback.onDestroy()
            }
            Lifecycle.Event.ON_ANY -> {
                callback.onAny()
            }
        }
    }

    fun isStateAtLeast(state: Lifecycle.State): Boolean {
        return owner?.lifecycle?.currentState?.isAtLeast(state) ?: false
    }

    fun hasOwner(): Boolean {
        return owner != null
    }
}
