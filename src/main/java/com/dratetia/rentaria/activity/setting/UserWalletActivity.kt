/*
 * Shows the wallet screen to logged-in users: wallet info rows in a list, a Q&A text and a
 * "details" toolbar item. On creation it attaches observers to the balance view model and then
 * sets both trigger LiveData values, which starts the two loads. The activity stays registered on
 * the default EventBus until it is destroyed. A ToggleState event with enabled set fires the
 * wallet-info trigger again to refresh the data.
 */
package com.dratetia.rentaria.activity.setting

import app.account.LoginChecker
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.pay.model.ToggleState
import app.violation.viewmodel.BalanceViewModel
import app.setting.ui.UserWalletMenuItemListener
import app.setting.ui.UserWalletResultObserver
import app.setting.ui.WalletQaObserver
import app.wallet.refund.WalletMainAdapter
import app.list.LoadMoreAdapter
import app.ui.multitype.ItemList
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.WalletInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UserWalletActivity : BaseToolbarActivity() {
    val viewModel by viewModels<BalanceViewModel>()
    @JvmField val items = ItemList()

    lateinit var qaTextView: TextView

    @JvmField val adapter = LoadMoreAdapter()

    override fun getLayoutId() = R.layout.activity_user_wallet

    override fun init() {
        // Without a login the activity shows a prompt and finishes before it registers on EventBus
        // or touches any view.
        if (!LoginChecker.isLoggedIn(this)) {
            Toast.makeText(this, R.string.login_prompt_message, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        EventBus.getDefault().register(this)
        toolbar?.title = "钱包";
        toolbar?.run {
            menu.add(0, 1, 1, "明细")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            setOnMenuItemClickListener(UserWalletMenuItemListener(this@UserWalletActivity))
        }
        qaTextView = findViewById(R.id.tv_qa)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The adapter is set to show no load-more row, since this list does not page.
        adapter.showLoadMore = false
        // Only WalletInfo items have a registered row binder in this adapter.
        adapter.register(WalletInfo::class.java, WalletMainAdapter())
        viewModel.walletInfo.observe(this, UserWalletResultObserver(this))
        viewModel.mainServiceModel.observe(this, WalletQaObserver(this))
        // The triggers are set only after the observers are attached, so the results of these
        // first loads reach the screen.
        viewModel.walletInfoTrigger.value = Unit
        viewModel.mainServiceTrigger.value = Unit
    }

    @Subscribe
    fun onRefreshWalletEvent(event: ToggleState) {
        // Events with enabled false are ignored, and only the wallet info is reloaded, not the Q&A
        // content.
        if (event.enabled) {
            viewModel.walletInfoTrigger.value = Unit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
