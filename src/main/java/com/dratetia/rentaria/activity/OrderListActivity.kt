/*
 * Shows orders as swipeable tabs, one OrderListFragment per category. init wires the ViewPager2
 * adapter and the tab binder. It then observes the view model's category list and load state
 * through callbacks that receive this activity, and triggers loading. Until categories are
 * supplied, the adapter's list is empty and no pages exist.
 */
package com.dratetia.rentaria.activity

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseToolbarActivity
import app.common.ActivityUiHelper
import app.livedata.ChangeObserver
import app.ui.listeners.OrderListLoadCallback
import app.ui.listeners.OrderListStateCallback
import app.ui.listeners.OrderTabTitleBinder
import app.violation.viewmodel.OrderListViewModel
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.OrderListCategoryModel
import com.dratetia.libraries.clui.tab.CLTabLayout
import com.dratetia.libraries.clui.tips.PageAlertView
import courier.viewfinder.ActivityViewDelegate
import ui.tablayout.TabLayoutBinder
import violation.browser.OrderListFragment

class OrderListActivity : BaseToolbarActivity() {

    override fun getLayoutId(): Int = R.layout.activity_order_list

    private val tabLayout: CLTabLayout by ActivityViewDelegate(this, R.id.order_list_tab_layout)
    val loadingView: PageAlertView by ActivityViewDelegate(this, R.id.order_list_loading_view)

    /** default tab order status code */
    @JvmField var defaultTabOrderStatusCode: String? = null

    val viewPager2: ViewPager2 by ActivityViewDelegate(this, R.id.view_pager)
    @JvmField val adapter = FragmentAdapter(this)
    val viewModel by viewModels<OrderListViewModel>()

    class FragmentAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        // Pages are built from this list. getItemCount follows its size and createFragment indexes
        // it directly, so positions must stay below size.
        @JvmField var categories: List<OrderListCategoryModel> = mutableListOf()
        override fun createFragment(position: Int): Fragment {
            val category = categories[position]
            return OrderListFragment.newInstance(
                category.orderStatusId,
                category.refreshOnResume == "1",
                null
            )
        }

        override fun getItemCount(): Int = categories.size
    }

    override fun init() {
        // Null when the launching intent carries no such extra.
        defaultTabOrderStatusCode = intent.getStringExtra("defaultTabOrderStatusCode")
        ActivityUiHelper.setTranslucentStatus(this, true)
        ActivityUiHelper.setStatusBarColor(this, 0)
        ActivityUiHelper.applyStatusBarPadding(this, titleBar)
        viewPager2.adapter = adapter
        val mediator = TabLayoutBinder(
            tabLayout,
            viewPager2,
            true,
            true,
            OrderTabTitleBinder(this)
        )
        mediator.attach()
        toolbar?.setTitle("我的订单")
        // Both observers are bound to this activity's lifecycle and registered before
        // loadCategories, so updates from that call reach them.
        viewModel.categories.observe(
            this,
            ChangeObserver(OrderListLoadCallback(this))
        )
        viewModel.categoryState.observe(
            this,
            ChangeObserver(OrderListStateCallback(this))
        )
        viewModel.loadCategories()
    }

    companion object

}
