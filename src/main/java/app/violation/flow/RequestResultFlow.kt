/*
 * Makes one wallet withdrawal call with city, plate, engine and frame values, any of which may be
 * null, and emits the outcome as a single Result.
 */
package app.violation.flow

import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.flow

class RequestResultFlow(private val service: ServiceContainer,
                        private val cityCode: String?,
                        private val plateNumber: String?,
                        private val engineNumber: String?,
                        private val frameNumber: String?) {

    operator fun invoke() = flow<Result<JsonBaseResult>> {
        val response = service.messageServiceHolder.value.withdrawWallet(
                cityCode, plateNumber, engineNumber, frameNumber)
        // A null response becomes a failure Result with a fixed message rather than a thrown
        // exception, so collectors must inspect the Result.
        if (response != null) {
            emit(Result(response))
        } else {
            emit(Result(Result.Failure(Exception("网络请求失败"))))
        }
    }

}
