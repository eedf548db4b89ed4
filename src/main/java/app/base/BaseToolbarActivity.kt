/*
 * Subclasses supply a layout id and an init hook. onCreate sets that layout, looks up the toolbar
 * by id, makes its navigation button finish the activity, then calls init. Pause and resume are
 * reported to Analytics, and setTitle calls go to the toolbar rather than the window title.
 */
package app.base

import android.os.Bundle
import app.analytics2.Analytics
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import e.a.d.ui.DarkStatusBarActivity

abstract class BaseToolbarActivity : DarkStatusBarActivity() {

    /**
     * Null before onCreate or when the layout has no clbase_navigation_bar view. Only this class
     * assigns it.
     */
    var toolbar: ClToolbar? = null
        private set

    // Non-null access to the toolbar; throws when the layout has none or onCreate has not run yet
    val titleBar: ClToolbar
        get() = requireNotNull(toolbar) {
            "can not find titleBar(R.id.clbase_navigation_bar) " +
                    "in layout, or called this before onCreate()"
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        toolbar = findViewById(R.id.clbase_navigation_bar)
        toolbar?.setNavigationOnClickListener { finish() }
        // init runs after the content and toolbar are bound, so subclasses can use findViewById
        // and titleBar there.
        init()
    }

    abstract fun init()

    abstract fun getLayoutId(): Int

    override fun onPause() {
        super.onPause()
        Analytics.onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()
        Analytics.onActivityResume(this)
    }

    /**
     * super is not called, so with no toolbar the title is simply dropped.
     */
    override fun setTitle(titleId: Int) {
        toolbar?.setTitle(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        toolbar?.setTitle(title)
    }

}
