/*
 * Shows the paged withdrawal record list, using the same Balance row binder and page flow as the
 * balance detail screen. onContentCreated registers the binder, subscribes to the view model's
 * refresh and load-more streams and starts the first load. Both refresh and load-more go through
 * loadWithdrawRecords, which checks login and then calls postRefresh. handleWithdrawResult applies
 * a finished Result to the list, footer, toast or empty state.
 */
package app.wallet.fragment

import android.os.Bundle
import android.widget.Toast
import app.account.LoginChecker
import app.core.Result
import app.list.LoadMoreAdapter
import app.ui.multitype.ItemList
import app.wallet.refund.WalletBalanceAdapter
import com.dratetia.rentaria.model.wallet.BalanceDetail
import unnamed.RecordStateObserver

/**
 * 提现记录列表
 */
class WithdrawRecordFragment : BaseListFragment() {

    override fun onContentCreated(savedInstanceState: Bundle?) {
        setHasLoadMore(true)
        val itemProvider = WalletBalanceAdapter()
        mAdapter.typePool.register(BalanceDetail.Balance::class.java, itemProvider)
        // The refresh and load-more streams each get their own RecordStateObserver, tagged 0 and
        // 1, both bound to this fragment.
        viewModel.balanceDetailRefresh.observe(viewLifecycleOwner, RecordStateObserver(0, this@WithdrawRecordFragment))
        viewModel.balanceDetailLoadMore.observe(viewLifecycleOwner, RecordStateObserver(1, this@WithdrawRecordFragment))
        // The first load counts as a refresh, so the first page replaces the rows.
        loadWithdrawRecords(true)

    }

    override fun onLoadMore() {
        loadWithdrawRecords(false)
    }

    override fun onRefresh() {
        loadWithdrawRecords(true)
    }

    override fun setupAdapter(adapter: LoadMoreAdapter) {
        mAdapter = adapter
    }

    /**
     * 分页加载余额明细
     * @param forRefresh 是否是刷新操作
     */
    private fun loadWithdrawRecords(forRefresh: Boolean) {
        // With no host activity there is no context for the login check or the toast, so nothing
        // is loaded.
        if (activity == null) {
            return
        }

        if (!LoginChecker.isLoggedIn(context)) {
            activity?.finish()
            Toast.makeText(context, "请登陆后查看！", Toast.LENGTH_SHORT).show()
            return
        }

        viewModel.postRefresh(forRefresh)
    }


    companion object {

        // Load Balance Detail
        @JvmStatic
        fun handleWithdrawResult(fragment: WithdrawRecordFragment, isRefresh: Boolean, result: Result<*>) {
            // The spinner and alert view are reset first, so they clear on every outcome.
            fragment.stopPtrRefresh()
            fragment.hideAlertView()
            val isSuccess = result.isSuccess()
            if (isSuccess) {
                val items = ItemList()
                if (isRefresh) {
                    // A value that is a Result.Failure is treated as missing; a null detail or
                    // list skips the let block, and the list stays unchanged.
                    val detail = (if (result.value is Result.Failure) null else result.value) as BalanceDetail?
                    detail?.list?.let {
                        items.addAll(it)
                        // With a page size of 10, a first page of 3 records hides the footer, 10
                        // records keep it, and 0 records show the empty label.
                        fragment.showItems(items, true, 10, "暂时没有提现明细哦！")
                    }
                } else {
                    val detail = (if (result.value is Result.Failure) null else result.value) as BalanceDetail?
                    detail?.list?.let {
                        items.addAll(it)
                        fragment.showItems(items, false, 10, "暂时没有提现明细哦！")
                    }
                }
            } else if (fragment.mAdapter.items != null && fragment.mAdapter.items.size != 0) {
                fragment.showRetryFooter()
                Toast.makeText(fragment.activity, result.getException()?.message
                        ?: "网络连接失败，请检查网络后再试！", Toast.LENGTH_SHORT).show()
            } else {
                // Null tips select the network alert in showEmptyState instead of the no-record
                // view.
                fragment.showEmptyState(null)
            }
        }
    }
}
