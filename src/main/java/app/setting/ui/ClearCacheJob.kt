/*
 * Empties the caches that CacheSizeLoader measures and then resets the screen. On the IO
 * dispatcher it clears Fresco's disk caches, deletes the "uil-images" folder, clears Glide's disk
 * cache, removes five stored identifier keys and deletes the "clwebviewcache" folder. It then
 * switches to the main thread to show zero and close the loading dialog. The dialog is read
 * through a Ref, so the caller must set its element before that last step runs.
 */
package app.setting.ui

import app.common.NumericConstants
import app.common.OaidStorage
import app.net.http.SecurePreferences
import app.ui.reward.LoadingProgressDialog
import app.support.base.update.AppUtils
import com.bumptech.glide.Glide
import com.dratetia.rentaria.activity.setting.SettingActivity
import com.facebook.drawee.backends.pipeline.Fresco
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheJob(private val activity: SettingActivity, private val dialogRef: Ref.ObjectRef<LoadingProgressDialog>) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            Fresco.getImagePipeline().clearDiskCaches()
            val cacheDir = AppUtils.getCacheDirectory(activity)
            val imageDir = File(cacheDir, "uil-images")
            NumericConstants.deleteRecursively(imageDir)
            val loader = Glide.get(activity)
            // Glide only allows clearDiskCache off the main thread, which is why this runs inside
            // the IO block.
            loader.clearDiskCache()
            // Drop the stored device identifiers
            val prefs = OaidStorage.getPrefs(activity)
            // The cast throws if the preferences do not hand back a
            // SecurePreferences.SecureEditor.
            val editor = prefs.edit() as SecurePreferences.SecureEditor
            editor.remove("msa_support")
            editor.remove("last_version_code")
            editor.remove("oaid")
            editor.remove("aaid")
            editor.remove("vaid")
            // apply queues the removals and writes them to disk in the background, without
            // waiting.
            editor.apply()
            val webViewCache = File(activity.cacheDir, "clwebviewcache")
            webViewCache.deleteRecursively()
        }
        withContext(Dispatchers.Main) {
            // Uses the same "0.00MB" form that CacheSizeLoader produces, so no new measurement is
            // needed after clearing.
            activity.cacheSizeView.text = "0.00MB"
            dialogRef.element.dismiss()
        }
    }
}
