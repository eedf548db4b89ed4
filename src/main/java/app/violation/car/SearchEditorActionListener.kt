/*
 * Filters the series list by brand when the keyboard's search action fires on the search field,
 * after hiding the soft keyboard.
 */
package app.violation.car

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.dratetia.rentaria.activity.car.CarSeriesListActivity

class SearchEditorActionListener(
        private val activity: CarSeriesListActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_SEARCH is consumed; returning false for any other action leaves it to
        // the TextView's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            val contentView = activity.findViewById<View>(android.R.id.content)
            val imm = contentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(contentView.windowToken, 0)
            // The text may be null, and that null is passed on to filterBrands unchanged.
            val name = activity.searchInput.text?.toString()
            activity.filterBrands(name)
            return true
        }
        return false
    }

}
