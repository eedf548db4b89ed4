/*
 * Routes an activity result to a MainFragment host by a type code fixed at construction. Code 0
 * takes the brand and series picked, stores both on the host, and opens the model list for that
 * series through the host's loginLauncher. Code 1 takes the model picked there and posts a copy of
 * the host's selectedCar to sharedViewModel.carTrigger, filled from that model and the stored
 * brand and series. So code 0 has to run first, or the brand and series fields are copied as null.
 * Any other code throws NullPointerException.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dratetia.rentaria.activity.car.CarModelListActivity
import com.dratetia.rentaria.model.CarBrandCategory
import com.dratetia.rentaria.model.CarModelModel
import com.dratetia.rentaria.model.CarSeriesCategory
import app.violation.guardian.MainFragment

class CarModelResultCallback(private val type: Int, private val host: Any) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(type) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    host as MainFragment
                    // Returning here when the fragment has no context skips storing the brand and
                    // series too.
                    val context = host.context ?: return
                    host.selectedBrand = result.data?.getParcelableExtra<CarBrandCategory>("brand")
                    host.selectedSeries = result.data?.getParcelableExtra<CarSeriesCategory>("series")
                    // A series without an id stores the selection but launches nothing.
                    if (host.selectedSeries?.seriesId != null) { host.loginLauncher?.launch(CarModelListActivity.buildIntent(context, host.selectedSeries?.seriesId!!)) }

                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val model = result.data?.getParcelableExtra<CarModelModel>("model")
                    host as MainFragment
                    // With no selected car nothing is posted, even for a valid model.
                    val car = host.selectedCar ?: return
                    // only a picked model with a yiche id updates the car
                    if (!model?.yicheId.isNullOrBlank()) {
                        host.sharedViewModel
                            .carTrigger
                            .value = car.copy(
                            seriesId = host.selectedSeries?.seriesId,
                            seriesName = host.selectedSeries?.seriesName,
                            modelId = model?.yicheId,
                            modelName = model?.name,
                            brandName = host.selectedBrand?.brandName,
                            brandLogo = host.selectedBrand?.brandLogo,
                            carImageUrl = host.selectedSeries?.seriesImage
                        )
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
