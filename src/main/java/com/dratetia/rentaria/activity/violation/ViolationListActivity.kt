/*
 * Shows the violation query results for one car, reading the car id and reward flag from the
 * launching intent that start builds. init sets up the list, registers handler objects on the view
 * model's LiveData and only then writes the query inputs, so the first results reach observers
 * that are already attached. On back, a list opened with the reward flag shows a dialog that
 * either finishes the screen or plays a reward video. Without the flag, back behaves normally.
 */
package com.dratetia.rentaria.activity.violation

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import ad.reward.loader.RewardVideoManager
import courier.viewfinder.viewFinder
import app.cashwithdraw.ViolationsAdapter
import app.ui.reward.ViolationListBackDialog
import app.violation.BannerClickAction
import app.violation.BannerObserver
import app.violation.ViolationListBackClickListener
import app.violation.CarNumberTitleHandler
import app.violation.QueryResultHandler
import app.violation.VideoAdCallback
import app.violation.ViolationStateHandler
import app.violation.viewmodel.ViolationQueryViewModel
import app.widget.decoration.SeparatorItemDecoration
import app.livedata.ChangeObserver
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import app.analytics2.Analytics
import app.statistic.agent.AdStatisticUtils

class ViolationListActivity : BaseToolbarActivity() {
    /**
     * -1 means no car id; init calls finish when the extra is missing, and also when a caller
     * passes -1.
     */
    var carId = -1

    val viewModel: ViolationQueryViewModel by viewModels()

    val violationsContainer by viewFinder<RecyclerView>(R.id.violation_list_container)

    val violationsSummaryText by viewFinder<TextView>(R.id.violation_list_summary)

    var adapter: ViolationsAdapter? = null

    /**
     * Copied from the intent extra in init, and seeds exitDialogEnabled with the same value.
     */
    var isRewardReplacement: Boolean = false

    var exitDialogEnabled = false

    var loadingFlag = false

    val loadingView by viewFinder<CLContentLoadingView>(R.id.loading_view)

    override fun getLayoutId(): Int = R.layout.activity_violation_list

    override fun init() {
        // getIntExtra returns the -1 default when the extra is absent, so a bad launch closes
        // before any view or observer is set up.
        val cid = intent.getIntExtra("carId", -1)
        if (cid == -1) {
            finish()
        } else {
            carId = cid
            isRewardReplacement = intent.getBooleanExtra("isRewardReplacement", false)
            exitDialogEnabled = isRewardReplacement

            // toolbar is nullable here; if it is null, no navigation listener is attached.
            toolbar?.setNavigationOnClickListener(ViolationListBackClickListener(this))

            // A BannerClickAction bound to this activity goes to the adapter, so the adapter can
            // act on the activity when a banner is clicked.
            adapter = ViolationsAdapter(BannerClickAction(this))
            violationsContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            violationsContainer.adapter = adapter
            violationsContainer.addItemDecoration(SeparatorItemDecoration(this))

            // 统计 - 违章列表进入
            Analytics.onEventValue(this, "100_chaweizhang", "违章列表_页面进入")

            // Observers use this activity as lifecycle owner, so LiveData delivers updates only
            // while it is started and drops them on destroy.
            viewModel.queryState.observe(this, ChangeObserver(ViolationStateHandler(this)))

            viewModel.violationItems.observe(this, ChangeObserver(QueryResultHandler(this)))

            viewModel.car.observe(this, ChangeObserver(CarNumberTitleHandler(this)))

            // Unlike the three observers above, the banner observer is not wrapped in
            // ChangeObserver.
            viewModel.banner.observe(this, BannerObserver(this))

            // plateInput is set before queryPage and carIdInput, so it is already in place when
            // the car id inputs change.
            if (isRewardReplacement) {
                // reward replacement
                viewModel.plateInput.value = "cwz_fuli_weizhang"
            }
            // called after everything initialized.
            viewModel.queryPage.value = carId
            // queryPage and carIdInput both receive the same carId, queryPage first.
            viewModel.carIdInput.value = carId
        }
    }

    override fun onBackPressed() {
        // exitDialogEnabled follows the reward flag the list was opened with (new violations), so
        // only that list offers the red packet on back.
        if (exitDialogEnabled) {
            // The dialog's callbacks capture this activity. Cancel logs and finishes. Get-reward
            // starts the reward video and does not finish, so the list stays open behind it.
            ViolationListBackDialog.show(supportFragmentManager, onCancel = {
                // 违章列表-返回弹框-取消
                Analytics.onEventValue(
                    this@ViolationListActivity,
                    "100_chaweizhang",
                    "违章列表_返回弹框_取消"
                )
                finish()
            }, onGetReward = {
                claimRewardPacket()
                // 违章列表-返回弹框-领红包
                Analytics.onEventValue(
                    this@ViolationListActivity,
                    "100_chaweizhang",
                    "违章列表_返回弹框_领红包"
                )
            })

            // 违章列表-返回弹框-展示
            Analytics.onEventValue(
                this@ViolationListActivity,
                "100_chaweizhang",
                "违章列表_返回弹框_展示"
            )
        } else {
            // Without the reward flag, back uses the default behaviour and closes the screen.
            super.onBackPressed()
        }
    }

    private fun claimRewardPacket() {
        // The ad key comes from AdStatisticUtils. ifBlank swaps in the fixed fallback when the
        // value is empty or only whitespace. Results go to VideoAdCallback, built with this
        // activity.
        RewardVideoManager(this).showRewardVideo(AdStatisticUtils.INSTANCE.getKeyValue("android_jlsp")
                .ifBlank { "5108" }, VideoAdCallback(this))
    }

    companion object {

        /**
         * The extra keys here must match the ones init reads. A carId of -1 makes the new screen
         * close at once.
         */
        fun start(context: Context, carId: Int, isRewardReplacement: Boolean) {
            val intent = Intent(context, ViolationListActivity::class.java)
            intent.putExtra("carId", carId)
            intent.putExtra("isRewardReplacement", isRewardReplacement)
            context.startActivity(intent)
        }
    }
}
