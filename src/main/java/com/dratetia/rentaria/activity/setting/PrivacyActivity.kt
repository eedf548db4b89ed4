/*
 * Builds the privacy settings screen. It binds the protocol links, the save-handled-violations
 * switch, the clear-data view and the delete-account entry, then gets ViolationViewModel and
 * observes both the repository's LiveData and the view model's own streams. One
 * PrivacyClickListener class serves three views and is told apart by the integers 0, 1 and 2. The
 * delete-account group is shown only for a logged-in user. Finally, the stored switch state is
 * pushed into boolLiveData, where the observer registered earlier picks it up.
 */
package com.dratetia.rentaria.activity.setting

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import app.base.BaseToolbarActivity
import app.setting.ui.PrivacyClearObserver
import app.setting.ui.PrivacyLoginClickListener
import app.setting.ui.PrivacyPolicyClickListener
import app.setting.ui.PrivacyStateObserver
import account.deactivate.ViolationViewModel
import ui.tips.dialog.TipsDialog
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CLSwitch
import calravik.picker.CalraVikUtilsKt
import app.account.LoginChecker
import unnamed.PrivacyClickListener
import unnamed.PrivacySwitchObserver

// ============================= 隐私信息 =======================
/**
 * 隐私信息主页面
 */
class PrivacyActivity : BaseToolbarActivity() {

    companion object {
        /**
         * Passed to PrivacySwitchObserver for boolLiveData, while toggleResult uses the literal 1
         * with the same class.
         */
        const val DEFAULT_VALUE = 0
    }

    // ViewModel
    lateinit var viewModel: ViolationViewModel

    // 注册协议
    lateinit var registerProtocolTextView: TextView

    // 隐私协议
    lateinit var privacyProtocolTextView: TextView

    // 是否保存已扣分和已交罚款图片
    lateinit var saveHandledViolationsSwitcher: CLSwitch

    // 清除全部违章和图片数据
    lateinit var clearAllViolationsView: View

    // 注销账号
    lateinit var deleteAccountTextView: TextView

    // 注销账号
    lateinit var deleteAccountGroup: Group

    // 加载弹框
    lateinit var loadingDialog: TipsDialog

    override fun getLayoutId(): Int = R.layout.activity_privacy

    /**
     * The observers on boolLiveData are attached before setValue runs at the end of this method,
     * so the initial switch state read from the privacy preferences reaches PrivacySwitchObserver.
     * It is delivered once the lifecycle is started. The value defaults to false when the
     * "saveHandledViolations" key has never been stored.
     */
    override fun init() {
        registerProtocolTextView = findViewById(R.id.privacy_register_protocol)
        privacyProtocolTextView = findViewById(R.id.privacy_privacy_protocol)
        saveHandledViolationsSwitcher = findViewById(R.id.privacy_save_violations_switcher)
        clearAllViolationsView = findViewById(R.id.privacy_clear_violations_data_bg)
        deleteAccountTextView = findViewById(R.id.privacy_delete_account)
        deleteAccountGroup = findViewById(R.id.privacy_delete_account_group)
        loadingDialog = TipsDialog(this)

        toolbar?.setTitle("隐私")

        // 初始化viewModel
        viewModel = ViewModelProvider(this).get(ViolationViewModel::class.java)

        // 保存已处理违章的开关状态
        viewModel.violationRepository.boolLiveData.observe(
            this, PrivacySwitchObserver(DEFAULT_VALUE, this)
        )

        // 隐私设置结果
        viewModel.violationRepository.resultLiveData.observe(
            this, PrivacyStateObserver(this)
        )

        // 清空违章数据
        viewModel.violations.observe(
            this,
            PrivacyClearObserver(
                this
            )
        )

        // 开关切换结果
        viewModel.toggleResult.observe(this, PrivacySwitchObserver(1, this))

        // 注册协议
        registerProtocolTextView.setOnClickListener(PrivacyPolicyClickListener(this))

        // 隐私协议
        privacyProtocolTextView.setOnClickListener(PrivacyClickListener(0, this))

        // 清除全部违章数据
        clearAllViolationsView.setOnClickListener(PrivacyClickListener(1, this))

        // 登录后才显示注销账号组
        if (LoginChecker.isLoggedIn(activity = this)) {
            // The visibility of a ConstraintLayout Group applies to every view it references.
            // Login is checked only here, so a change in login state while the screen stays open
            // is not reflected.
            deleteAccountGroup.visibility = View.VISIBLE
        } else {
            // 未登录时隐藏注销账号组
            deleteAccountGroup.visibility = View.GONE
        }

        // 切换保存已处理违章开关
        saveHandledViolationsSwitcher.setOnClickListener(PrivacyClickListener(2, this))

        // 注销账号
        deleteAccountTextView.setOnClickListener(
            PrivacyLoginClickListener(
                this
            )
        )

        // 读取本地保存的开关状态
        val isAccess = CalraVikUtilsKt.getPrivacyPreferences(viewModel.violationRepository.application).getBoolean(
            "saveHandledViolations", false
        )

        // 设置开关初始状态
        viewModel.violationRepository.boolLiveData.setValue(isAccess)
    }


}
