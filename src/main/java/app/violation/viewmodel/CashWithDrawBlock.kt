/*
 * Emits cash-withdraw info from the outer view model's repository into a LiveData scope, skipping
 * nulls and running upstream work on the IO dispatcher.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.violation.flow.getCashWithdrawInfo
import com.dratetia.rentaria.model.CashWithDrawModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*

internal class CashWithDrawBlock(
    private val outer: ViolationViewModel2
) {

    suspend fun LiveDataScope<CashWithDrawModel>.run() {
        outer.repository
            .getCashWithdrawInfo().filterNotNull()
            .flowOn(Dispatchers.IO)
            // Failures are dropped silently
            .catch { }
            .collect { emit(it) }
    }
}
