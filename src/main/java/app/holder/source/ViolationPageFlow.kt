/*
 * A cold Flow that requests one page of garage cars for the fixed tag "chaweizhang" and emits the
 * response once per collect.
 */
package app.holder.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViolationPageFlow(
    private val repository: ViolationRepository,
    private val page: Int,
    private val pageSize: Int
) : Flow<Any?> {
    /**
     * Each collection repeats the request; page and pageSize go through unchanged, so their
     * numbering is set by the service.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(
            repository.service.fetchGarageCarList(
                "chaweizhang",
                page,
                pageSize
            )
        )
    }
}
