/*
 * A lifecycle observer that receives the ON_DESTROY event through an annotated handler whose body
 * is empty.
 */
package com.dratetia.support.ad.business.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class FloatAnimationObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
    }
}
