/*
 * Forwards the lifecycle events of one LifecycleOwner at a time to an AdViewLifecycle callback.
 * bindLifecycle detaches any earlier owner, stores the new one and registers the shared
 * lifecycleObserver. That observer logs the event name once AdSdk reports it is initialized, then
 * calls the matching callback method. removeObserver undoes the registration and clears owner,
 * after which hasOwner and isStateAtLeast both answer false.
 */
package com.dratetia.support.ad.lifecycle

import android.util.Log
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ad.core.AdSdk
import ad.core.lifecycle.AdViewLifecycle

class LifecycleBinder(lifecycleCallback: AdViewLifecycle) {
    private val callback = lifecycleCallback

    var owner: LifecycleOwner? = null

    /**
     * One observer instance is reused for every owner, so removeObserver unregisters exactly the
     * object that bindLifecycle registered.
     */
    val lifecycleObserver = LifecycleEventObserver { source, event ->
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
        // With no owner bound the chain yields null and the result is false; for example, after
        // removeObserver, isStateAtLeast(CREATED) returns false.
        return owner?.lifecycle?.currentState?.isAtLeast(state) ?: false
    }

    /** Follows the owner's lifecycle from now on; a previous owner is let go. */
    fun bindLifecycle(owner: LifecycleOwner) {
        removeObserver()
        this.owner = owner
        // Adding an observer to a lifecycle that is already past CREATED replays the earlier
        // events, so the callback can receive onCreate and onStart right away.
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    fun removeObserver() {
        owner?.lifecycle?.removeObserver(lifecycleObserver)
        owner = null
    }

    fun hasOwner(): Boolean {
        return owner != null
    }
}
