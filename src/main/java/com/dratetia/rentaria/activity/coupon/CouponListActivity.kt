/*
 * Shows the user's coupons in two tabs: a ViewPager2 backed by TabPagerAdapter, linked to a
 * CLTabLayout through TabLayoutBinder with titles from TabTitleConfigurator. The status bar is
 * made transparent with dark icons, and the adapter is attached to the pager before the binder is
 * created.
 */
package com.dratetia.rentaria.activity.coupon

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseToolbarActivity
import app.common.ActivityUiHelper
import app.coupon.list.CouponListFragment
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tab.CLTabLayout
import courier.viewfinder.ActivityViewDelegate
import coupon.detail.TabTitleConfigurator
import ui.tablayout.TabLayoutBinder

class CouponListActivity : BaseToolbarActivity() {

    companion object

    private val tabLayout by ActivityViewDelegate<CouponListActivity, CLTabLayout>(this, R.id.coupon_list_tab)
    private val viewPager by ActivityViewDelegate<CouponListActivity, ViewPager2>(this, R.id.coupon_list_view_pager)

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_list
    }

    override fun init() {
        ActivityUiHelper.setLightStatusBar(this, true)
        ActivityUiHelper.setStatusBarColor(this, Color.TRANSPARENT)

        val tabAdapter = TabPagerAdapter(this)
        viewPager.adapter = tabAdapter

        TabLayoutBinder(tabLayout, viewPager, TabTitleConfigurator.instance).bind()

        toolbar?.title = "我的优惠券"
        ActivityUiHelper.applyStatusBarPadding(this, titleBar)
    }

    class TabPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
                // There are two fixed pages, matching getItemCount. FragmentStateAdapter calls
                // this lazily and may call it again for a position whose fragment was destroyed,
                // so each call must build a new instance.
                return when (position) {
                    0 ->
                        CouponListFragment.create(1)
                    1 ->
                        CouponListFragment.create(3)
                else->
                    return Fragment()
                }
        }
    }
}
