/*
 * Maps each upload reply to a Result holding the returned file string. Success needs both code 0
 * and a non-null data.file; otherwise it fails with the reply's message, or empty text if absent.
 */
package account.deactivate

import app.core.CustomException
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.UploadImageResultModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal fun Flow<JsonResult<UploadImageResultModel?>?>.UploadResultFlow(): Flow<Result<String>> {
    return flow {
        collect { response ->
            val file = response?.data?.file
            if (response?.code == 0 && file != null) {
                emit(Result.success(file))
            } else {
                emit(Result.failure<String>(CustomException(response?.message
                        ?: "")))
            }
        }
    }
}
