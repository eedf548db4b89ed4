/*
 * Turns an image URL into the path of a Glide-downloaded copy at original size, emitted once by a
 * flow that runs on the IO dispatcher. It also holds the PlatformApi service that the violation
 * flows call.
 */
package app.violation.flow

import android.app.Application
import android.content.Context
import app.converter.ServiceLocator
import app.core.AppComponent
import app.rentaria.api.PlatformApi
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CachedImageViewModel(application: Application) : AppComponent(application) {

    val violationService: PlatformApi = ServiceLocator.create(PlatformApi::class.java)

    fun loadCachedImage(url: String?): Flow<String?> {
        return flow {
            // A null or blank URL emits null without calling Glide.
            val cachedPath = if (url.isNullOrBlank()) {
                null
            } else {
                // If the blocking download fails, the error is swallowed and the flow emits null.
                runCatching {
                    Glide.with(application as Context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                }.getOrNull()?.absolutePath
            }
            emit(cachedPath)
        }.flowOn(Dispatchers.IO)
    }
}
