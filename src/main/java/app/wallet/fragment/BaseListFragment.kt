/*
 * Provides a shared list screen: a RecyclerView fed by a LoadMoreAdapter, a LoadMoreView footer, a
 * pull-to-refresh frame and a PageAlertView for empty or error states, backed by a fragment-scoped
 * BalanceViewModel. onViewCreated builds these in a fixed order and only then calls the subclass
 * hooks, so subclasses register row binders and start loading once every lateinit view exists.
 * Subclasses implement refresh and load-more, and push results back through the show and hide
 * helpers below.
 */
package app.wallet.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.LoadMoreAdapter
import app.ui.multitype.ItemList
import app.ui.multitype.loadmore.LoadMoreView
import app.ui.multitype.loadmore.binder.CustomViewBinder
import app.ui.multitype.loadmore.placeholder.FooterItem
import app.support.base.update.AppUtils
import app.violation.viewmodel.BalanceViewModel
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.PageAlertView
import com.dratetia.support.cllistfragment.ListFragmentPtrRefresh
import violation.browser.BaseFragment

abstract class BaseListFragment : BaseFragment(R.layout.cllistfragment_fragment_list) {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mPtrRefresh: ListFragmentPtrRefresh

    /**
     * Public and lateinit: created in onViewCreated, then reassigned by each subclass's
     * setupAdapter to the same instance; reading it before onViewCreated throws.
     */
    lateinit var mAdapter: LoadMoreAdapter
    private var layoutManager: RecyclerView.LayoutManager? = null

    private lateinit var mFootProvider: CustomViewBinder

    private lateinit var mYFootView: LoadMoreView

    private lateinit var alertView: PageAlertView

    /**
     * Created lazily and scoped to this fragment, so each list screen has its own
     * BalanceViewModel.
     */
    val viewModel by viewModels<BalanceViewModel>()

    abstract fun onContentCreated(savedInstanceState: Bundle?)

    abstract fun onLoadMore()

    abstract fun onRefresh()

    abstract fun setupAdapter(adapter: LoadMoreAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        mAdapter = LoadMoreAdapter()
        mFootProvider = CustomViewBinder()
        // The footer binder is registered before setupAdapter, so the adapter handed to subclasses
        // can already render FooterItem rows.
        mAdapter.register(FooterItem::class.java, mFootProvider)

        setupAdapter(mAdapter)

        mRecyclerView = view.findViewById(R.id.mutiRecyclerView)
        layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager
        mYFootView = LoadMoreView(activity, R.drawable.selector_list_item_white_gray)
        mYFootView.setListView(mRecyclerView)
        mYFootView.setOnMoreListener(ListRefreshListener(this))
        // The same LoadMoreView is the footer the binder renders and the object that showFooter
        // and hideFooter act on.
        mFootProvider.view = mYFootView
        mPtrRefresh = view.findViewById(R.id.clMulti_main_ptr_frame)
        alertView = view.findViewById(R.id.alertview)
        mPtrRefresh.setPtrHandler(PtrRefreshHandler(this))
        mPtrRefresh.disableWhenHorizontalMove(true)
        mRecyclerView.adapter = mAdapter

        // Called last because subclasses use mAdapter, the footer and alertView here, and these
        // lateinit properties would throw if touched earlier.
        onContentCreated(savedInstanceState)
    }

    /**
     * A refresh replaces the rows, or shows emptyLabel when the page is empty; a non-refresh page
     * is appended. With pageSize 10, 4 rows hide the footer as the last page, while 10 rows show
     * the load-more footer.
     */
    fun showItems(items: ItemList, refresh: Boolean, pageSize: Int,  emptyLabel: String?) {
        if (AppUtils.isNotNull(items)) {
            if (refresh) {
                if (items.size == 0) {
                    showEmptyState(emptyLabel)
                } else {
                    mAdapter.setItems(items)
                }
            } else {
                mAdapter.addItems(items)
            }
            //如果当前结束位置小于分页大小则不显示加载更多
            if (pageSize > items.size) {
                mYFootView.hideFooter()
                return
            }
            mYFootView.showFooter("查看更多", false)
        }
        mYFootView.showFooter("查看更多", false)
    }

    /**
     * 加载更多失败，显示重试按钮
     */
    fun showRetryFooter() {
        mYFootView.showFooter("点击重新加载", true)
    }

    /**
     * 显示 PageAlertView 的空状态
     *
     * @param tips
     */
    fun showEmptyState(tips: String?) {
        // Null or empty tips mean a load error: show the network alert with type 4 and hide the
        // footer. Any other tips text is an empty-list message shown with the no-record image.
        if (TextUtils.isEmpty(tips)) {
            alertView.showAlert("网络不给力", 4)
            mYFootView.hideFooter()
        } else {
            alertView.showContent()
            // Clears any click listener so tapping the empty-list view does nothing.
            alertView.setOnClickListener(null)
            alertView.alertImage.setImageResource(R.drawable.clui_alert_no_record)
            alertView.alertText.text = tips
        }
    }

    fun stopPtrRefresh() {
        mPtrRefresh.refreshComplete()
    }


    /**
     * 隐藏 PageAlterView
     */
    fun hideAlertView() {
        alertView.reset()
    }

    fun setHasLoadMore(hasMore: Boolean){
        // Writes to mAdapter, so it must run after onViewCreated has created it, as it does from
        // onContentCreated.
        mAdapter.showLoadMore = hasMore
    }

    /**
     * Only the first matching row is removed, and an item not in the list is ignored. Removing
     * index 1 of 5 rows notifies a removal at 1 and a change for the 3 rows now at positions 1 to
     * 3, so they rebind with their new positions.
     */
    fun removeItem(item: Any?) {
        if (mAdapter.items.contains(item)) {
            val index = mAdapter.items.indexOf(item)
            if (mAdapter.items.size > index) {
                mAdapter.items.removeAt(index)
                mAdapter.notifyItemRemoved(index)
                mAdapter.notifyItemRangeChanged(index, mAdapter.items.size - index)
            }
        }
    }
}
