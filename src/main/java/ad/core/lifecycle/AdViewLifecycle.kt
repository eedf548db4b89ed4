package ad.core.lifecycle

/**
 * Lifecycle events an ad view receives from the LifecycleOwner it is bound to (LifecycleBinder
 * forwards each event of the owner to the method of the same name).
 */
interface AdViewLifecycle {
    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onAny() {}
}
