/*
 * Loads album data in the background on demand. A value posted to folderTrigger, bucketTrigger or
 * imageTrigger starts a loader on AsyncTask's thread pool, and each loader gets a fresh
 * MutableLiveData to fill. Because switchMap follows only the newest holder, results from an
 * earlier load of the same trigger are no longer delivered.
 */
package app.album

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import photopick.model.AlbumModel

class AlbumViewModel(application: Application) : AndroidViewModel(application) {
    val repository = AlbumGrouper()

    @JvmField val folderTrigger = MutableLiveData<Unit>()
    @JvmField val bucketTrigger = MutableLiveData<String>()
    @JvmField val imageTrigger = MutableLiveData<Unit>()

    /**
     * Each folderTrigger emission creates a new holder and loader, and switchMap stops observing
     * the previous holder.
     */
    @JvmField val folders: LiveData<List<AlbumModel>> = folderTrigger.switchMap {
        val data = MutableLiveData<List<AlbumModel>>()
        AsyncTask.THREAD_POOL_EXECUTOR.execute(AlbumsLoader(repository, application, data))
        data
    }

    /**
     * Bucket loads and all-photos loads feed one mediator, so whichever result arrives last
     * becomes its value, whatever order the triggers were posted in.
     */
    @JvmField val mergedImages = MediatorLiveData<AlbumModel>().apply {
        addSource(bucketTrigger.switchMap { bucketId ->
            val data = MutableLiveData<AlbumModel>()
            AsyncTask.THREAD_POOL_EXECUTOR.execute(
                AlbumImagesLoader(repository, application, bucketId, data)
            )
            data
        }) { value = it }

        addSource(imageTrigger.switchMap {
            val data = MutableLiveData<AlbumModel>()
            AsyncTask.THREAD_POOL_EXECUTOR.execute(AllPhotosLoader(repository, application, data))
            data
        }) { value = it }
    }
}
