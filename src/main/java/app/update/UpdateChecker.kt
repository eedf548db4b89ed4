package app.update

import android.content.Context
import android.util.Log
import app.converter.ServerSetting
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Asks the update service whether a newer release exists. [query] is the query string the caller
 * built (package, version, device id, channel); [force] is sent along as the manual-check flag.
 * Runs on the thread that calls run(); the result goes to [callback] on the main thread, and a
 * failed check reports nothing.
 */
class UpdateChecker(
    private val query: CharSequence,
    private val force: Boolean,
    private val context: Context,
    private val callback: UpdateCallback
) : Runnable {

    override fun run() {
        try {
            val url = ServerSetting.url(UPDATE_URL + query + "&manual=" + (if (force) 1 else 0))
            val request = Request.Builder().url(url).get().build()
            OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body()?.string()
                if (!response.isSuccessful || body.isNullOrEmpty()) return
                val json = JsonParser.parseString(body).asJsonObject
                if (json.get("code")?.asInt != 0) return
                val data = json.getAsJsonObject("data") ?: return
                val info = UpdateInfo(
                    data.get("newRelease")?.asBoolean ?: false,
                    data.get("version")?.takeIf { !it.isJsonNull }?.asString,
                    data.get("url")?.takeIf { !it.isJsonNull }?.asString,
                    data.get("desc")?.takeIf { !it.isJsonNull }?.asString
                )
                UiHandler.handler.post { callback.onUpdateChecked(info) }
            }
        } catch (e: Exception) {
            Log.w("UpdateChecker", "update check failed", e)
        }
    }

    companion object {
        const val UPDATE_URL = "https://update.example/app/check_update"
    }
}
