/*
 * Forwards every value to the wrapped collector. When the JsonResult has data, it first posts
 * EventCarEdited on the default EventBus.
 */
package app.violation.car2

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarModel
import app.carevent.EventCarEdited
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class CarSaveCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (value as JsonResult<*>).data?.let {
            EventBus.getDefault().post(EventCarEdited(it as CarModel))
        }
        // Results with null data are still forwarded, only without an event.
        collector.emit(value)
    }

}
