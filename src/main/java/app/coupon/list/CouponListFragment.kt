/*
 * Shows a pull-to-refresh, load-more list of coupons of one type, chosen by the int given to
 * create. onViewCreated sets up the RecyclerView and the refresh callbacks, then subscribes to
 * four view-model streams before calling reload, so the first results reach their handlers. The
 * observers are tied to the view lifecycle, and the view model to the fragment.
 */
package app.coupon.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.livedata.ChangeObserver
import courier.viewfinder.viewFinder
import violation.browser.BaseFragment
import app.cashwithdraw.CouponAdapter
import app.violation.viewmodel.CouponListViewModel
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.PageAlertView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CouponListFragment : BaseFragment(R.layout.fragment_coupon_list) {
    /**
     * The type comes from the arguments set by create and is 1 when absent; NONE skips locking, so
     * the first access must come from a single thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { CouponAdapter(arguments?.getInt("type") ?: 1) }

    val refreshLayout: SmartRefreshLayout by viewFinder(R.id.coupon_list_refresh)
    private val recyclerView: RecyclerView by viewFinder(R.id.coupon_list_container)
    val loadingView: PageAlertView by viewFinder(R.id.loading_view)

    val viewModel by viewModels<CouponListViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        refreshLayout.apply {
            setOnRefreshListener(ReloadListener(this@CouponListFragment))
            setOnLoadMoreListener(RefreshClickListener(this@CouponListFragment))
        }

        // Using viewLifecycleOwner detaches the observers when the view is destroyed, so a
        // recreated view does not get duplicate observers.
        viewModel.coupons.observe(viewLifecycleOwner, ListObserver<Any>(this))
        viewModel.state.observe(viewLifecycleOwner, ChangeObserver(ResultHandler(this)))
        viewModel.details.observe(viewLifecycleOwner, ChangeObserver(ListHandler(this)))
        viewModel.detailState.observe(viewLifecycleOwner, ChangeObserver(ErrorHandler(this)))

        // Loading starts only after all observers are registered.
        viewModel.reload()
    }

    companion object {
        /**
         * The type is kept in arguments, which the system restores when it recreates the fragment.
         */
        fun create(type: Int) = CouponListFragment().apply { arguments = bundleOf("type" to type) }
    }
}
