/*
 * Stands in where no ad is shown: showing and hiding do nothing, and currentAd is always null.
 */
package com.dratetia.support.ad.view

import android.content.Context
import android.util.AttributeSet
import app.ad.banner.AdFrameLayout
import ad.model.AdData

class EmptyAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AdFrameLayout(context, attrs, defStyleAttr) {

    override fun onShown() {

    }

    override fun onHidden() {

    }

    override val currentAd: AdData?
        get() = null

}
