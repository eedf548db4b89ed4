/*
 * Empties the series list search field, then hides the soft keyboard through the window token of
 * the activity's root content view; the clicked view itself is not used.
 */
package app.violation.car

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dratetia.rentaria.activity.car.CarSeriesListActivity

class ClearSearchClickListener(
        private val activity: CarSeriesListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.searchInput.setText("")
        val contentView = activity.findViewById<View>(android.R.id.content)
        val imm = contentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(contentView.windowToken, 0)
    }
}
