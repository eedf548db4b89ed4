/*
 * A vertical, centred tab item that inflates widget_main_tab_view into itself. Its icon, label and
 * label colour properties read and write the child ImageView and TextView directly, so the view
 * keeps no state of its own.
 */
package app.braribex.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import courier.viewfinder.ParentViewDelegate

class MainTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var tabIcon: Drawable?
        get() = icon.drawable
        set(value) {
            icon.setImageDrawable(value)
        }
    var tabText: CharSequence
        get() = text.text
        set(value) {
            text.text = value
        }

    var tabTextColor: ColorStateList
        get() = text.textColors
        set(value) {
            text.setTextColor(value)
        }

    /**
     * Both children are found by id in the layout that init inflates, so these delegates are only
     * meant to be read after construction.
     */
    private val icon: ImageView by ParentViewDelegate(this, R.id.main_tab_icon)
    private val text: TextView by ParentViewDelegate(this, R.id.main_tab_text)

    init {
        inflate(context, R.layout.widget_main_tab_view, this)

        orientation = VERTICAL
        gravity = Gravity.CENTER
        // A value of 4 is converted by AppUtils.dpToPx and truncated to an Int, so a result of
        // 10.5 becomes 10 pixels on each side.
        val padding = AppUtils.dpToPx(context, 4f).toInt()
        setPadding(padding, padding, padding, padding)

    }

    /**
     * Overload that takes a drawable resource id instead of a Drawable.
     */
    fun setTabIcon(@DrawableRes id: Int) {
        icon.setImageResource(id)
    }

    /**
     * Unlike the tabTextColor setter, this applies one colour int to every state.
     */
    fun setTabTextColor(@ColorInt id: Int) {
        text.setTextColor(id)
    }

}
