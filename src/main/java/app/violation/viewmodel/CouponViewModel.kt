package app.violation.viewmodel

import androidx.lifecycle.ViewModel
import app.violation.flow.AccountHolder

class CouponViewModel : ViewModel() {
    /**
     * Created once per ViewModel instance and kept for its whole lifetime.
     */
    val repository = AccountHolder()
}
