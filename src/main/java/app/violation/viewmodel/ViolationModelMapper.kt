/*
 * Maps each query result to its data list and substitutes an empty list when the result or its
 * data is null, so downstream never receives null.
 */
package app.violation.viewmodel

import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 数据转换 Flow
 *
 * 发射: 结果中的列表，没有时为空列表
 */
class ViolationModelMapper(
    private val source: Flow<ViolationsQueryResultModel?>
) {

    suspend operator fun invoke(collector: FlowCollector<List<*>>): Unit = source.collect(object : FlowCollector<ViolationsQueryResultModel?> {
        override suspend fun emit(value: ViolationsQueryResultModel?) {
            collector.emit(value?.data ?: emptyList<Any?>())
        }
    })
}
