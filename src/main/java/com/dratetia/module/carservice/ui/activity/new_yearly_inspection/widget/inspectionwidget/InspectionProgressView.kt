/*
 * A progress card made of a TabLayout bound to a ViewPager. It sets 20dp padding on every side,
 * inflates its layout, gives the pager a ProgressPagerAdapter, and links the tabs to it. It also
 * adds a PageChangeListener to the pager.
 */
package com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.inspectionwidget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.annual.order.PageChangeListener
import app.annual.order.ProgressPagerAdapter
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import com.google.android.material.tabs.TabLayout

//进度卡片
class InspectionProgressView @JvmOverloads constructor(context: Context, attr: AttributeSet ?= null) : ConstraintLayout(context , attr, 0) {
    private val tabLayout: TabLayout
    init {
        val padding = AppUtils.dpToPxSystemInt(20f)
        setPadding(padding, padding, padding, padding)
        inflate(context, R.layout.clcs_inspection_progress_view, this)
        tabLayout = findViewById(R.id.rtc_tab)
        val pagerWrap = findViewById<ViewPager>(R.id.rtc_vp)
        // The adapter is set before setupWithViewPager, so the tabs are built from the adapter's
        // pages when they are linked.
        pagerWrap.adapter = ProgressPagerAdapter(context)
        tabLayout.setupWithViewPager(pagerWrap)
        pagerWrap.addOnPageChangeListener(PageChangeListener(context))
    }
}
