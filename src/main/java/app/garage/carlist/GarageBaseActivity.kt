/*
 * Sets the subclass layout, binds the garage toolbar and makes its navigation button finish the
 * activity, then hands off to init. Pause and resume are reported to Analytics.
 */
package app.garage.carlist

import android.os.Bundle
import app.analytics2.Analytics
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import e.a.d.ui.DarkStatusBarActivity

/**
 * 描述：车库toolBar的基类，该Activity中有一个toolbar;
 * 布局文件中需有一个id为clgarage_navigator_bar的toolbar
 */
abstract class GarageBaseActivity : DarkStatusBarActivity() {

    /**
     * Null when the layout lacks clgarage_navigator_bar. Unlike BaseToolbarActivity there is no
     * non-null accessor and no setTitle routing.
     */
    var toolbar: ClToolbar? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        toolbar = findViewById(R.id.clgarage_navigator_bar)
        toolbar?.setNavigationOnClickListener { finish() }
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
}
