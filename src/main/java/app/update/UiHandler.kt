package app.update

import android.os.Handler
import android.os.Looper

/** The main-thread handler that update results are posted to. */
object UiHandler {
    @JvmStatic
    val handler: Handler = Handler(Looper.getMainLooper())
}
