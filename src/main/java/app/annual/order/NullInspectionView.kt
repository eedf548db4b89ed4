/*
 * Inflates its layout and nothing more. setDataToView takes inspection data but has an empty body,
 * so the view keeps the layout as inflated.
 */
package app.annual.order

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.carservice.model.InspectionInfo
import com.dratetia.rentaria.R

class NullInspectionView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.clcs_widget_inspection_null_inspection, this, true)
    }

    fun setDataToView(dataMain: InspectionInfo?) {

    }
}
