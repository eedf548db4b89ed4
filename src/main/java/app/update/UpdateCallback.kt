package app.update

/** Receives the update check result on the main thread. */
abstract class UpdateCallback {
    abstract fun onUpdateChecked(updateResponse: UpdateInfo)
}
