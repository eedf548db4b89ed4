/*
 * Car-type list and default car-type id; private setters leave assignment to Gson reflection.
 */
package app.traffic.model

import com.google.gson.annotations.SerializedName

class CarTypeList {
  @SerializedName("car_type")
  var carTypes: List<CarType>? = null
    private set

  @SerializedName("default_car_type_id")
  var defaultCarTypeId: String? = null
    private set
}
