/*
 * Fills the data source's shared brand category list at most once and then emits it. A check, then
 * a second check under the source's eventFlow lock, lets concurrent callers wait while only one
 * fetches. The fetch sends the cached updateTime to the car series API. A reply with code 1 and
 * data is written to the store and used; otherwise the cached list is used.
 */
package app.holder.source

import app.converter.ServiceLocator
import app.rentaria.api.CarSeriesApi
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarBrandCategory
import com.dratetia.rentaria.model.CarSeriesCategoryList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

class CarBrandLoader(private val repository: CarBrandDataSource) {

    suspend fun load(collector: FlowCollector<List<CarBrandCategory>>) {
        // A list that is already filled skips the lock and goes straight to emit.
        if (repository.brandCategories.isEmpty()) {
            repository.eventFlow.withLock {
                // Checked again under the lock because another coroutine may have filled the list
                // while this one waited.
                if (repository.brandCategories.isEmpty()) {
                    val cache = repository.carSeriesStore.read()
                    // With no cache the request sends 0 as its updateTime.
                    val updateTime = cache?.updateTime ?: 0L

                    var result: JsonResult<CarSeriesCategoryList?>? = null
                    try {
                        result = ServiceLocator.get(CarSeriesApi::class.java).fetchCarSeriesCategories(updateTime
                        )
                    } catch (th: Throwable) {
                        // a failed request falls back to the cached list
                    }
                    val seriesCategory = result?.data

                    // Only code 1 with non-null data replaces the cache; a thrown request or any
                    // other code falls back to the cache, which may be null.
                    val cacheData = if (result != null && result.code == 1 && seriesCategory != null) {
                        repository.carSeriesStore.write(seriesCategory)
                        seriesCategory
                    } else {
                        cache
                    }

                    repository.brandCategories.clear()
                    // A null cacheData or list leaves the shared list empty, so the next call
                    // fetches again.
                    cacheData?.list?.let(repository.brandCategories::addAll)
                }
            }
        }
        // The data source's list object itself is emitted.
        collector.emit(repository.brandCategories)
    }
}
