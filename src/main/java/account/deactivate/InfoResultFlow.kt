/*
 * Maps each raw JSON reply to a Result: only code 1 succeeds; anything else, including a null
 * reply, fails with the reply's message or an empty one.
 */
package account.deactivate

import app.core.CustomException
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal fun Flow<JsonBaseResult?>.InfoResultFlow(): Flow<Result<Unit>> {
    return flow {
        collect { response ->
            if (response?.code == 1) {
                emit(Result.success(Unit))
            } else {
                emit(Result.failure<Unit>(CustomException(response?.message
                        ?: "")))
            }
        }
    }
}
