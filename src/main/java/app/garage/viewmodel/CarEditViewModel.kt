/*
 * Holds the car and garage type chosen for editing as observable values that screens sharing this
 * view model can read and set.
 */
package app.garage.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratetia.module.garage.model.CLGarageCarModel
import com.dratetia.module.garage.model.CLGarageType

class CarEditViewModel : ViewModel() {

    @JvmField val selectedCar = MutableLiveData<CLGarageCarModel>()
    @JvmField val selectedType = MutableLiveData<CLGarageType>()

}
