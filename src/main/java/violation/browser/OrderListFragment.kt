/*
 * Shows an order list with refresh and load-more listeners, fed by two view models.
 * OrderListViewModel supplies items, banners and their load states. OrderViewModel supplies delete
 * and cancel results. Each LiveData is observed through a ChangeObserver wrapping a handler that
 * receives this fragment, with ListUpdateCallback and DeleteResultCallback told apart by 0 or 1.
 * Items load once in onViewCreated, or on every resume when REFRESH_ON_RESUME is set.
 */
package violation.browser

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cashwithdraw.OrderListAdapter
import app.livedata.ChangeObserver
import app.violation.viewmodel.OrderListViewModel
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.PageAlertView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import courier.viewfinder.viewFinder
import order.viewmodel.OrderViewModel
import unnamed.DeleteResultCallback
import unnamed.ListUpdateCallback

class OrderListFragment : BaseFragment(R.layout.fragment_order_list) {
    /**
     * Read from the arguments in onViewCreated; it decides whether the load happens there or in
     * onResume.
     */
    private var refreshOnResume: Boolean = false
    val refreshLayout by viewFinder<SmartRefreshLayout>(R.id.order_list_refresh)
    val loadingView by viewFinder<PageAlertView>(R.id.loading_view)
    private val recyclerView by viewFinder<RecyclerView>(R.id.order_list_container)
    val viewModel by viewModels<OrderListViewModel>()
    /**
     * viewModels() with no owner scopes this to this fragment; the adapter receives the same
     * instance.
     */
    private val parentViewModel by viewModels<OrderViewModel>()
    /**
     * Built on first access in onViewCreated, on the main thread, after childFragmentManager is
     * available.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        OrderListAdapter(parentViewModel, this.childFragmentManager)
    }

    companion object {
        const val REFRESH_ON_RESUME = "refreshOnResume"

        /**
         * bundleOf stores a null type or orderTypes as a null entry rather than leaving the key
         * out.
         */
        fun newInstance(type: String?, refreshOnResume: Boolean, orderTypes: String?) = OrderListFragment().apply {
            arguments = bundleOf("type" to type, REFRESH_ON_RESUME to refreshOnResume, "orderTypes" to orderTypes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis covers missing arguments; getBoolean already yields false for a missing key.
        refreshOnResume = arguments?.getBoolean(REFRESH_ON_RESUME) ?: false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Both listeners get the fragment, so they can reach its view model and refreshLayout.
        refreshLayout.setOnRefreshListener(RefreshListener(this))
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))
        //列表加载状态监听
        viewModel.itemState.observe(viewLifecycleOwner, ChangeObserver(OrderStateHandler(this)))
        //列表加载结果监听
        viewModel.items.observe(viewLifecycleOwner, ChangeObserver(ListUpdateCallback(0, this)))
        //轮播图加载结果监听
        viewModel.banners.observe(viewLifecycleOwner, ChangeObserver(ListUpdateCallback(1, this)))
        //轮播图加载状态监听
        viewModel.bannerState.observe(viewLifecycleOwner, ChangeObserver(ErrorStateHandler(this)))
        //删除列表项结果监听
        parentViewModel.deleteResult.observe(viewLifecycleOwner, ChangeObserver(DeleteResultCallback(0, this)))
        //取消订单项结果监听
        parentViewModel.cancelResult.observe(viewLifecycleOwner, ChangeObserver(DeleteResultCallback(1, this)))
        // Only one path starts the first load: here when the flag is false, or onResume when it is
        // true, so the list is never loaded twice on opening.
        if (!refreshOnResume) {
            viewModel.reloadItems()
        }
    }

    override fun onResume() {
        super.onResume()
        // With the flag set, the list reloads on every resume, for example on returning from
        // another screen.
        if (refreshOnResume) {
            viewModel.reloadItems()
        }
    }

}
