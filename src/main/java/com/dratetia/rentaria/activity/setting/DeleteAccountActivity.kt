/*
 * Sets up the account deletion screen: it binds the views, rewrites the HTML protocol text so that
 * each link is handled by DeleteAccountLinkSpan, attaches the click and checkbox listeners, and
 * then subscribes to five LiveData streams of DeactivateViewModel. The observer classes take this
 * activity, so they can reach its public lateinit views, viewModel and loadingDialog. The
 * companion helper opens the captcha dialog but adds at most one copy at a time.
 */
package com.dratetia.rentaria.activity.setting

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseToolbarActivity
import app.setting.ui.DeleteAccountCheckBoxListener
import app.setting.ui.DeleteAccountClickListener
import app.setting.ui.DeleteAccountLinkSpan
import app.setting.ui.DeleteAccountObserver as WaitingDeleteAccountObserver
import account.deactivate.DeactivateViewModel
import captcha.dialog.CaptchaDialogFragment
import ui.tips.dialog.TipsDialog
import unnamed.DeleteAccountObserver
import unnamed.DialogMessageObserver
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CLCheckBox

// ============================== 注销账号 =========================

/**
 * 注销账户页面
 */
class DeleteAccountActivity : BaseToolbarActivity() {

    companion object {

        /**
         * Passed as the integer argument to DeleteAccountObserver for captchaSent, while
         * accessAllowed gets the literal 1, so one observer class can serve both streams.
         */
        const val DEFAULT_VALUE = 0

        /**
         * 显示输入验证码弹框
         */
        @JvmStatic
        fun showDeleteConfirmFragment(activity: DeleteAccountActivity) {
            // A new fragment is built on every call, but it is added only when no fragment with
            // its class-name tag already exists. Repeated taps therefore never stack dialogs.
            // commitAllowingStateLoss lets the add go through even after the activity state is
            // saved, but the transaction may then be lost on restore.
            CaptchaDialogFragment().apply {
                val fragmentManager = activity.supportFragmentManager
                val tag = CaptchaDialogFragment::class.java.simpleName
                if (fragmentManager.findFragmentByTag(tag) == null) {
                    fragmentManager.beginTransaction().add(
                        this, CaptchaDialogFragment::class.java.simpleName
                    ).commitAllowingStateLoss()
                }
            }
        }
    }

    // 发送验证码按钮
    lateinit var actionTextView: TextView

    // 注销成功提示组
    lateinit var deleteSuccessGroup: Group

    // 注销协议
    lateinit var protocolCheckBox: CLCheckBox

    // 注销协议组
    lateinit var informationGroup: Group

    // viewModel
    lateinit var viewModel: DeactivateViewModel

    // 加载弹框
    lateinit var loadingDialog: TipsDialog

    override fun getLayoutId(): Int = R.layout.activity_delete_account

    /**
     * Views must be found before the listeners and the link spans use them. Observers are
     * registered with this activity as lifecycle owner, so they only receive values while it is at
     * least started.
     */
    override fun init() {

        actionTextView = findViewById(R.id.delete_account_action)
        deleteSuccessGroup = findViewById(R.id.delete_account_successful_group)
        protocolCheckBox = findViewById(R.id.delete_account_protocol_check)
        informationGroup = findViewById(R.id.delete_account_information_group)
        loadingDialog = TipsDialog(this)

        toolbar?.setTitle("账号注销")

        // 发送验证码 & 显示提交验证码弹框
        actionTextView.setOnClickListener(
            DeleteAccountClickListener(this)
        )

        // 核心代码 start
        val spanned = HtmlCompat.fromHtml(
            getString(R.string.delete_account_protocol),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ) as Spannable

        // 用自定义链接替换协议文本中的 URLSpan
        spanned.getSpans<URLSpan>(
            0,
            spanned.length,
            URLSpan::class.java
        ).forEach { urlSpan ->
            var url = urlSpan.url

            // The replacement span reuses the original's start, end and flags, so it covers
            // exactly the same link text. The positions must be read before removeSpan, because a
            // removed span no longer has a position.
            spanned.setSpan(
                DeleteAccountLinkSpan(this, urlSpan, url),
                spanned.getSpanStart(urlSpan),
                spanned.getSpanEnd(urlSpan),
                spanned.getSpanFlags(urlSpan)
            )
            // The original URLSpan is removed so that only the custom span remains clickable on
            // that range.
            spanned.removeSpan(urlSpan)
        }

        // Without LinkMovementMethod, the ClickableSpans on the checkbox text would not respond to
        // taps.
        protocolCheckBox.movementMethod = LinkMovementMethod.getInstance()
        protocolCheckBox.text = spanned
        protocolCheckBox.setOnCheckedChangeListener(
            DeleteAccountCheckBoxListener(this)
        )
        // 核心代码 end

        // 创建viewModel
        viewModel = ViewModelProvider(this).get(DeactivateViewModel::class.java)

        // 发送验证码回调结果
        viewModel.captchaSent.observe(this, DeleteAccountObserver(DEFAULT_VALUE, this))
        // 注销账户结果
        viewModel.uiState.observe(this, WaitingDeleteAccountObserver(this))
        // 检查是否能注销结果
        viewModel.accessAllowed.observe(this, DeleteAccountObserver(1, this))
        // 异常抛出
        viewModel.errorMessage.observe(this, DialogMessageObserver(0, this))
        // 操作提醒
        viewModel.accessMessage.observe(this, DialogMessageObserver(1, this))
    }
}
