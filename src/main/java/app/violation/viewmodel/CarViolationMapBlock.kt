/*
 * Turns each raw response into a Result: code 0 means success and carries only Unit, while any
 * other code becomes a failure holding the response message.
 */
package app.violation.viewmodel

import app.core.CustomException
import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class CarViolationMapBlock(private val upstream: Flow<JsonBaseResult?>) {

    /**
     * code 为 0 时视为成功，否则以接口返回的信息构造失败结果
     */
    fun asFlow(): Flow<Result<Any?>> = flow {
        upstream.collect {
            // A null response also counts as a failure, since null?.code is not 0. For example,
            // code 1 with message "x" gives Failure(CustomException("x")), and a missing message
            // gives an empty one.
            if (it?.code == 0) emit(Result(Unit)) else emit(
                Result(
                    Result.Failure(
                        CustomException(
                            it?.message ?: ""
                        )
                    )
                )
            )
        }
    }

}
