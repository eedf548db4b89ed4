/*
 * Loads the wallet main service model from the service container on IO into LiveData, turning a
 * failure into a single null instead of an exception.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.violation.flow.ServiceContainer
import app.violation.flow.walletMainModelFlow
import com.dratetia.rentaria.model.WalletMainServiceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun LiveDataScope<WalletMainServiceModel?>.WalletMainServiceLiveDataBlock(service: ServiceContainer) {
  service.walletMainModelFlow().flowOn(Dispatchers.IO)
      .catch { emit(null) }
      .collect { emit(it) }
}
