/*
 * Opens a web page in a hosting activity. start packs the URL and any extra bundle into an intent.
 * init reads the URL back to decide whether to hide the toolbar, then hosts a
 * CommonBrowserFragment that receives every extra. That fragment gets back presses first, through
 * the listener held until destroy.
 */
package com.dratetia.rentaria.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.isVisible
import app.base.BaseToolbarActivity
import app.common.ActivityUiHelper
import com.dratetia.rentaria.R
import violation.browser.CommonBrowserFragment

class CommonBrowserActivity : BaseToolbarActivity() {
    override fun getLayoutId(): Int = R.layout.activity_container

    companion object {
        fun start(
            context: Context?,
            url: String,
            bundle: Bundle? = null,
            options: Bundle? = null
        ) {
            if (context != null) {
                val i = Intent(context, CommonBrowserActivity::class.java)
                if (bundle != null) i.putExtras(bundle)
                if (url.isNotEmpty()) {
                    val urlTmp = if (url.contains("url:")) {
                        url.replace("url:", "")
                    } else {
                        url
                    }
                    i.putExtra("news_url", urlTmp)
                    if (!urlTmp.contains("http") && !urlTmp.contains("https")) {
                        val isActivity = context is Activity
                    }
                    context.startActivity(i)
                }
            }
        }
    }

    override fun init() {
        intent?.getStringExtra("news_url")?.let {
            // runCatching absorbs the exception getQueryParameter throws on a non-hierarchical URI
            // such as "mailto:x", which leaves the toolbar visible.
            runCatching {
                if (TextUtils.equals("1", Uri.parse(it).getQueryParameter("cl_hide_nav"))) {
                    toolbar?.isVisible = false
                    ActivityUiHelper.setTranslucentStatus(this, true)
                    ActivityUiHelper.setStatusBarColor(this, 0)
                }
            }
        }
        val fragment = CommonBrowserFragment()
        fragment.arguments = intent?.extras
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commitNowAllowingStateLoss()
        // The commit is synchronous, so the fragment is already added when it becomes the back
        // listener.
        backPressListener = fragment
    }

    interface BackPressListener {
        fun onBackPressed(): Boolean
    }

    private var backPressListener: BackPressListener? = null

    override fun onBackPressed() {
        // Default back handling runs only on an explicit false; a true result or a missing
        // listener consumes the press here.
        if (backPressListener?.onBackPressed() == false)
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        backPressListener = null
    }


}
