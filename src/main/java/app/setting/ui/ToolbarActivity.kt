/*
 * Base activity for screens that have a toolbar. onCreate sets the layout given by the subclass,
 * looks up the toolbar, makes its navigation button finish the activity and then calls init. Pause
 * and resume are reported to Analytics. Title changes go to the toolbar, so if the layout has no
 * toolbar view they are ignored.
 */
package app.setting.ui

import android.os.Bundle
import app.analytics2.Analytics
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import calravik.picker.PhotoResultActivity

abstract class ToolbarActivity : PhotoResultActivity() {

    var toolbar: ClToolbar? = null

    abstract fun getLayoutId(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        toolbar = findViewById(R.id.clbase_navigation_bar) as ClToolbar?
        toolbar?.setNavigationOnClickListener {
            finish()
        }
        // init runs after the toolbar lookup, so subclasses can already call setTitle or use
        // toolbar inside it.
        init()
    }

    override fun onPause() {
        super.onPause()
        Analytics.onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()
        Analytics.onActivityResume(this)
    }

    override fun setTitle(titleId: Int) {
        toolbar?.setTitle(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        toolbar?.setTitle(title)
    }
}
