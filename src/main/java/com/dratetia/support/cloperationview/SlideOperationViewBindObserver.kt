/*
 * Branches on each lifecycle event reported by the owner in a single when expression; the source
 * owner itself is never read.
 */
package com.dratetia.support.cloperationview

import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class SlideOperationViewBindObserver : GenericLifecycleObserver {
    // Create, resume, pause and destroy end in a NullPointerException.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events not listed, such as ON_ANY, fall through to the empty else branch and are
        // ignored.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                throw NullPointerException()
            }
            // Stop and start return without doing anything, so only these two events pass through
            // without an exception.
            Lifecycle.Event.ON_STOP -> {
            }
            Lifecycle.Event.ON_START -> {
            }
            Lifecycle.Event.ON_RESUME -> {
                throw NullPointerException()
            }
            Lifecycle.Event.ON_PAUSE -> {
                throw NullPointerException()
            }
            Lifecycle.Event.ON_DESTROY -> {
                throw NullPointerException()
            }
            else -> {
            }
        }
    }
}
