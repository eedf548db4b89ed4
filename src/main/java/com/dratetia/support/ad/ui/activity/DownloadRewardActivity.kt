/*
 * Shows a download reward ad passed as the "ad" extra and reports how far the user got as the
 * activity result. onCreate accepts only an item whose openType is Portrait or Landscape;
 * otherwise it sets result 111 and finishes before any view is bound. The view's onFinish callback
 * and the toolbar's back arrow both go through finish, which turns the view's current step into
 * the result code.
 */
package com.dratetia.support.ad.ui.activity

import android.os.Bundle
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.dratetia.support.ad.view.DisplayDownloadRewardView
import ad.model.AdItem
import ad.model.Orientation
import e.a.d.ui.DarkStatusBarActivity

class DownloadRewardActivity : DarkStatusBarActivity() {

    lateinit var titleBar: ClToolbar
    lateinit var adView: DisplayDownloadRewardView
    lateinit var data: AdItem

    /**
     * Every exit path lands here. The isInitialized check covers the early finish from onCreate,
     * where adView was never assigned, so the 111 result is not overwritten. Example: step 1 falls
     * to else and gives 101, while step 5 gives 100.
     */
    override fun finish() {
        if (::adView.isInitialized) {
            // The current download step is reported back as the result code
            val code = when (adView.step) {
                0 -> 101
                2 -> 102
                3 -> 103
                4 -> 104
                5 -> 100
                else -> 101
            }
            setResult(code)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var adItem: AdItem? = intent.getParcelableExtra("ad")
        if (adItem != null && (adItem.openType == Orientation.Portrait.INSTANCE || adItem.openType == Orientation.Landscape.INSTANCE)) {
            data = adItem
        } else {
            setResult(111)
            finish()
            return
        }
        setContentView(R.layout.clad_activity_download_reward)
        titleBar = findViewById(R.id.clad_tool_bar)
        adView = findViewById(R.id.clad_ad_view)

        titleBar.setTitle("下载任务详情")
        titleBar.setNavigationOnClickListener {
            finish()
        }

        adView.onFinish = {
            finish()
        }
        adView.rewardContent = intent.getStringExtra("rewardContent")
        adView.stepContent = intent.getStringExtra("stepContent")
        adView.buttonContent = intent.getStringExtra("buttonContent")
        // The text extras and the lifecycle are attached before the ad, which is assigned last.
        adView.bindLifecycle(this)
        adView.ad = data
    }
}
