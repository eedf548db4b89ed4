package app.violation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.violation.flow.AccountHolder
import kotlinx.coroutines.launch

class CouponViewModel : ViewModel() {
    /**
     * Created once per ViewModel instance and kept for its whole lifetime.
     */
    val repository = AccountHolder()

    /**
     * Called by the splash screen at start: refreshes the auth cookie in the background.
     */
    fun initAppConfig() {
        viewModelScope.launch { BaseResultBlock(this@CouponViewModel).run() }
    }
}
