/*
 * Shows pending refund requests in an unpaged list. Rows are ApplyRefundModel items rendered by
 * ApplyRefundAdapter, and its primary and secondary actions both drop the row, show an empty
 * message once none remain and close the host activity. Loading, both on start and on
 * pull-to-refresh, checks login and then writes to the view model's balanceTrigger; results come
 * back through OrderListObserver on applyRefunds.
 */
package app.wallet.fragment

import android.os.Bundle
import android.widget.Toast
import app.account.LoginChecker
import app.list.LoadMoreAdapter
import app.wallet.refund.ApplyRefundAdapter
import com.dratetia.rentaria.model.wallet.ApplyRefundModel

/**
 * 待处理的退款列表
 */
class PendingRefundFragment : BaseListFragment() {

    override fun onContentCreated(savedInstanceState: Bundle?) {

        // There is no paging here, so the load-more footer is switched off and onLoadMore stays
        // empty.
        setHasLoadMore(false)

        val itemProvider = ApplyRefundAdapter().apply {
            listener = object : ApplyRefundAdapter.RefundActionListener {
                override fun onPrimaryAction(model: ApplyRefundModel) {
                    removeItem(model)
                    // Once the last row is gone, a full redraw and the empty message replace the
                    // blank list.
                    if (mAdapter.items == null || mAdapter.items.size == 0) {
                        mAdapter.notifyDataSetChanged()
                        showEmptyState("没有待处理的退款")
                    }
                    activity?.finish()
                }

                override fun onSecondaryAction(model: ApplyRefundModel?) {
                    removeItem(model)
                    if (mAdapter.items == null || mAdapter.items.size == 0) {
                        mAdapter.notifyDataSetChanged()
                        showEmptyState("没有待处理的退款")
                    }
                    activity?.finish()
                }
            }
        }
        mAdapter.register(ApplyRefundModel::class.java, itemProvider)
        viewModel.applyRefunds.observe(viewLifecycleOwner, OrderListObserver(this))
        checkLoginAndLoad()
    }

    override fun onLoadMore() {

    }

    override fun onRefresh() {
        checkLoginAndLoad()
    }


    override fun setupAdapter(adapter: LoadMoreAdapter) {
        mAdapter = adapter
    }

    private fun checkLoginAndLoad() {
        // Without a host activity there is no context for the login check, so the load is skipped.
        if (activity == null) {
            return
        }

        if (!LoginChecker.isLoggedIn(context)) {
            activity?.finish()
            Toast.makeText(context, "请登陆后查看！", Toast.LENGTH_SHORT).show()
            return
        }

        // Unit carries no data; writing to balanceTrigger is the only request step taken here.
        viewModel.balanceTrigger.value = Unit

    }
}
