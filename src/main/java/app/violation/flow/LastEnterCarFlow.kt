/*
 * Cold flow that emits the last-entered car info, stored as JSON in the carGuardian preferences
 * and parsed with Gson, or null when none is stored.
 */
package app.violation.flow

import android.content.Context
import com.dratetia.rentaria.App
import com.dratetia.rentaria.model.LastEnterCarGuardianCarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ad.banner2.AdUtils

class LastEnterCarFlow : Flow<LastEnterCarGuardianCarInfo?> {

    override suspend fun collect(collector: FlowCollector<LastEnterCarGuardianCarInfo?>) {
        val sp = App.appContext.getSharedPreferences("carGuardian", Context.MODE_PRIVATE)
        // A missing key becomes an empty string, so it takes the null branch.
        val raw = sp.getString("lastEnterCarInfo", null) ?: ""
        if (raw.isNotBlank()) {
            val info = AdUtils.getGson().fromJson(raw, LastEnterCarGuardianCarInfo::class.java)
            collector.emit(info)
        } else {
            collector.emit(null)
        }
    }
}
