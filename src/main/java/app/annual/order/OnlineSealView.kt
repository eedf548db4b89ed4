/*
 * Inflates the online-seal inspection layout and holds its disable notice, intro text and tiled
 * pay view. A pay card assigned to this view is passed on to the tiled pay view.
 */
package app.annual.order

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.InspectionPayCardView
import com.dratetia.module.carservice.widget.DisableInspectionTextView
import com.dratetia.module.carservice.widget.pay.TiledPayView

class OnlineSealView(context: Context) : FrameLayout(context) {

    // 不能预约提示
    var disableText: DisableInspectionTextView
    var introText: TextView

    val tiledPayView: TiledPayView

    /**
     * Every assignment, null included, is copied to tiledPayView. This keeps both holding the same
     * card view.
     */
    var payCardView: InspectionPayCardView? = null
        set(value) {
            field = value
            tiledPayView.payCardView = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.clcs_widget_inspection_onlineseal, this, true)

        disableText = findViewById(R.id.clcs_dis_text)
        introText = findViewById(R.id.tv_dis_intro)
        tiledPayView = findViewById(R.id.clcs_inspection_online_seal_tiled)
    }
}
