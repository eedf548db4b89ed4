package app.update

/** The update check's answer: whether a newer release than the running one exists. */
class UpdateInfo(
    val newRelease: Boolean,
    val version: String?,
    val url: String?,
    val desc: String?
)
