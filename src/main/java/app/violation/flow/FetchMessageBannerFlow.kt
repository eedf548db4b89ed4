/*
 * Fetches message banners for the given city code from the platform service and emits the nested
 * list, or null if the response or its data is missing.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

class FetchMessageBannerFlow(private val repository: NetworkHolder,
                             private val cityCode: String) {

    operator fun invoke() = flow {
        val result = repository.platformService.fetchMessageBanners(cityCode)
        emit(result?.data?.list)
    }
}
