/*
 * Fetches the user's assets with three nullable query values through the platform service and
 * emits only the data part of the reply.
 */
package app.setting.ui.request

import com.dratetia.rentaria.model.user.MineAssetsModel
import app.rentaria.api.PlatformApi
import kotlinx.coroutines.flow.FlowCollector

class MineAssetsFetcher(private val holder: ServiceHolder, private val queryA: String?, private val queryB: String?, private val queryC: String?) {
    suspend fun invoke(collector: FlowCollector<MineAssetsModel?>) {
        val fetch = (holder.platformService.value as PlatformApi).fetchMyAssets(queryA, queryB, queryC)
        // A null reply or null data both lead to null being emitted.
        val data = fetch?.data
        collector.emit(data)
    }
}
