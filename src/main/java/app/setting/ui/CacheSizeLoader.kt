/*
 * Works out how much disk space the image caches use and shows it on the settings screen. The
 * sizes of four caches are read on the IO dispatcher: the "uil-images" folder, Glide's disk cache
 * folder, and Fresco's main and small-image file caches. They are added up and turned into a
 * megabyte string. After the await, the text is set on the activity's cacheSizeView in the
 * caller's context, so invoke must be called from a coroutine that is allowed to touch views.
 */
package app.setting.ui

import android.util.Log
import app.support.base.update.AppUtils
import com.dratetia.rentaria.activity.setting.SettingActivity
import com.facebook.drawee.backends.pipeline.Fresco
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CacheSizeLoader(private val activity: SettingActivity) {

    suspend fun invoke(scope: CoroutineScope) {
        val cacheSizeText = scope.async(Dispatchers.IO) {
            val cacheDir = AppUtils.getCacheDirectory(activity)
            val imageDir = File(cacheDir, "uil-images")
            val imageSize = activity.getFileSize(imageDir)
            // Glide's default disk cache directory
            val defaultCache = activity.cacheDir
            val diskDir = if (defaultCache != null) {
                var dir: File? = File(defaultCache, "image_manager_disk_cache")
                // mkdirs returns false when the folder already exists, so the path is kept if it
                // was just made or is already a directory, and set to null otherwise.
                if (!dir!!.mkdirs() && (!dir.exists() || !dir.isDirectory)) {
                    dir = null
                }
                dir
            } else {
                if (Log.isLoggable("Glide", 6)) {
                    Log.e("Glide", "default disk cache dir is null")
                }
                null
            }
            val diskSize = activity.getFileSize(diskDir)
            val pipeline = Fresco.getImagePipelineFactory()
            val mainDiskSize = pipeline.mainFileCache.size
            val smallDiskSize = pipeline.smallImageFileCache.size
            // Adds the four sizes in Long and then turns the sum into a Double; a negative total
            // is set to 0 so the text never shows a negative size.
            var totalCacheFileLength = (imageSize + diskSize + (smallDiskSize + mainDiskSize)).toDouble()
            if (totalCacheFileLength < 0) {
                totalCacheFileLength = 0.0
            }
            // For example, 5242880 bytes divided by 1024 twice gives 5.0, which formats as
            // "5.00MB"; DecimalFormat uses the default locale, so the decimal mark may be a comma.
            val formattedCache = DecimalFormat("0.00").format(totalCacheFileLength / 1024f / 1024f)
            "${formattedCache}MB"
        }
        activity.cacheSizeView.text = cacheSizeText.await()
    }
}
