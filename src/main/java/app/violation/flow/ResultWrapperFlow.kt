/*
 * Cold flow that sends a wallet captcha for the key, emitting success with the response, or
 * failure with a fixed message when null.
 */
package app.violation.flow

import app.core.Result
import kotlinx.coroutines.flow.flow

fun ServiceContainer.resultWrapperFlow(key: String) = flow {
    val result = messageService.sendWalletCaptcha(key)
    if (result != null) {
        emit(Result.success(result))
    } else {
        emit(Result.failure(Exception("网络请求失败")))
    }
}
