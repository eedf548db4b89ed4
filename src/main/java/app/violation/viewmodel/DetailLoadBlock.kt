package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import app.violation.flow.ServiceContainer
import app.violation.flow.resultWrapperFlow
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.WalletCaptchaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/** Asks for a withdrawal verification code of the given type ("1" SMS, "2" voice call). */
internal suspend fun LiveDataScope<Result<JsonResult<WalletCaptchaModel?>>>.DetailLoadBlock(service: ServiceContainer, type: String) {
  service.resultWrapperFlow(type).flowOn(Dispatchers.IO)
      .catch { emit(Result.failure(Exception("网络请求失败"))) }
      .collect { emit(it) }
}
