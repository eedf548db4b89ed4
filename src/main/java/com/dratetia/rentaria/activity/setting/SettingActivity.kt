/*
 * Builds the settings screen and routes each tapped row to its action: opening the privacy page,
 * the feedback screen, a confirmed cache clear, the app-store listing or a confirmed logout. The
 * class is its own coroutine scope on the main dispatcher, tied to one Job. The cache-size load
 * and the cache-clear work both run in that scope, and onDestroy cancels the Job, which stops any
 * of them still running. During init a background thread runs an update check, and its callback
 * can reveal the update tip. Sign-out visibility follows the login state and is refreshed on every
 * resume.
 */
package com.dratetia.rentaria.activity.setting

import app.account.LoginChecker
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.BaseToolbarActivity
import app.ui.reward.CustomDialogFragment
import app.ui.reward.LoadingProgressDialog
import app.setting.ui.CacheSizeLoader
import app.setting.ui.ClearCacheJob
import app.setting.ui.EmptyClickListener
import app.setting.ui.ScanClickListener
import app.setting.ui.SettingLogoutDialogListener
import app.setting.ui.SettingLogoutObserver
import account.deactivate.MineViewModel
import app.router.CourierRouter
import app.update.UiHandler
import app.update.UpdateCallback
import app.update.UpdateChecker
import app.update.UpdateInfo
import app.common.DeviceInfo2
import app.common.DeviceIdHolder
import app.ui.dialog2.ConfirmDialogFragment
import com.dratetia.rentaria.R
import com.dratetia.support.courier.ClfeedbackCourierClient
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

class SettingActivity : BaseToolbarActivity(), View.OnClickListener, CoroutineScope {
    lateinit var privacyView: TextView
    lateinit var scanView: TextView
    lateinit var cacheSizeView: TextView
    lateinit var versionTextView: TextView
    lateinit var updateTipsTextView: TextView
    lateinit var signOutView: TextView

    @JvmField var progressDialog: ProgressDialog? = null
    lateinit var viewModel: MineViewModel

    companion object {
       const val DEFAULT_FLAG = 0
    }

    /**
     * Parent of every coroutine launched from this activity; cancelling it in onDestroy cancels
     * them all together.
     */
    val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun init() {
        toolbar?.setTitle("设置")
        privacyView = findViewById(R.id.setting_privacy)
        scanView = findViewById(R.id.setting_scan)
        val questionFeedbackView = findViewById<TextView>(R.id.question_feedback_layout)
        cacheSizeView = findViewById(R.id.setting_cache_size)
        versionTextView = findViewById(R.id.versionView)
        updateTipsTextView = findViewById(R.id.updateTipsView)
        signOutView = findViewById(R.id.signOutButton)
        privacyView.setOnClickListener(this)
        questionFeedbackView.setOnClickListener(this)
        cacheSizeView.setOnClickListener(this)
        versionTextView.setOnClickListener(this)
        updateTipsTextView.setOnClickListener(this)
        signOutView.setOnClickListener(this)
        // The scan row gets a shared listener instead of this activity, so onClick never sees its
        // id.
        scanView.setOnClickListener(ScanClickListener.INSTANCE)
        viewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        viewModel.logoutResult.observe(this, SettingLogoutObserver(this))

        // Inside launch, `this` is the coroutine scope, so the loader receives the scope as well
        // as the activity.
        launch { CacheSizeLoader(this@SettingActivity).invoke(this) }
        val appContext = applicationContext
        // deviceUuid is read only after getInstance has been called with the application context.
        DeviceIdHolder.getInstance(appContext)
        val openUDID = DeviceIdHolder.deviceUuid.toString()
        // The callback holds the tip view only weakly, so the background update thread does not
        // keep the view alive after the screen is gone.
        val ref = UpdateCheckCallback(updateTipsTextView)
        val handler = UiHandler.handler
        if (appContext != null) {
            // The query string comes out as
            // "?os=Android&package=<pkg>&appVersion=<name>&versionCode=<code>&openUDID=<uuid>&appChannel=<channel>",
            // and the check runs on its own thread rather than the main thread.
            val checker = UpdateChecker(
                StringBuilder("?os=Android").append("&package=").append(appContext.packageName)
                    .append("&appVersion=").append(DeviceInfo2.getVersionName(appContext))
                    .append("&versionCode=").append(DeviceInfo2.getVersionCode(appContext))
                    .append("&openUDID=").append(openUDID)
                    .append("&appChannel=").append(DeviceInfo2.getUmengChannel(appContext)),
                false,
                appContext,
                ref
            )
            Thread(checker).start()
        }
        versionTextView.text = String.format("当前版本 %s", DeviceInfo2.getVersionName(this))
        updateTipsTextView.setOnClickListener(EmptyClickListener.INSTANCE)
    }

    /**
     * Each nested negative test peels off one id: privacy, then feedback, then cache size, then
     * version or update tip, then sign-out. A null view or an unknown id matches no branch and
     * does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == null || id != R.id.setting_privacy) {
            if (id == null || id != R.id.question_feedback_layout) {
                if (id == null || id != R.id.setting_cache_size) {
                    if ((id == null || id != R.id.versionView) && (id == null || id != R.id.updateTipsView)) {
                        if (id != null && id == R.id.signOutButton) {
                            // The progress dialog is created here but not shown; it is only stored
                            // in the public field before the confirmation dialog opens.
                            progressDialog = ProgressDialog(this, 3).apply { setMessage("") }
                            progressDialog?.setCancelable(false)
                            val dialog = CustomDialogFragment()
                            dialog.arguments = Bundle().apply {
                                putString("content", "确定退出?")
                                putFloat("contentFontSize", 18.0f)
                                putString("buttonConfirmText", "确定")
                                putString("buttonCancelText", "取消")
                            }
                            dialog.confirmListener = SettingLogoutDialogListener(this)
                            dialog.show(supportFragmentManager)
                        }
                    } else {
                        // A visible tip means the update check found a new release, so the tap
                        // goes to the store page; otherwise the user is told they already have the
                        // latest version.
                        if (::updateTipsTextView.isInitialized && updateTipsTextView.visibility == View.VISIBLE) {
                            val context = v!!.context
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(StringBuilder("market://details?id=").append(
                                context.packageName).toString())
                            // A store app could resolve and still fail to start, so both that
                            // failure and the no-handler case fall through to the "no market
                            // found" toast.
                            if (intent.resolveActivity(context.packageManager) != null) {
                                try {
                                    startActivity(intent)
                                    return
                                } catch (localActivityNotFoundException: ActivityNotFoundException) {
                                }
                            }
                            Toast.makeText(context, "没有找到软件市场", Toast.LENGTH_SHORT).show()
                            return
                        }
                        Toast.makeText(v!!.context, "已经是最新版啦！", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val l = View.OnClickListener { view ->
                        val activity = this@SettingActivity
                        val flag = DEFAULT_FLAG
                        // The ObjectRef wraps the loading dialog so that ClearCacheJob gets the
                        // very dialog shown just before it.
                        val progressDialog: Ref.ObjectRef<LoadingProgressDialog> = Ref.ObjectRef()
                        progressDialog.element = LoadingProgressDialog(activity)
                        progressDialog.element.show()
                        activity.launch { ClearCacheJob(activity, progressDialog).invoke() }
                    }
                    val args = ConfirmDialogFragment().apply {
                        arguments = Bundle().apply {
                            putCharSequence("title", null)
                            putBoolean("titleEnabled", false)
                            putCharSequence("content", "确定要清空缓存?")
                            putCharSequence("negativeButtonText", "取消")
                            putBoolean("negativeButtonEnabled", true)
                            putCharSequence("positiveButtonText", "确定")
                            putInt("themeResId", R.style.clui_dialogTipsTheme)
                        }
                        negativeListener = null
                        positiveListener = l
                    }
                    args.show(supportFragmentManager)
                }
            } else {
                // If the router has no feedback service, the call is skipped and nothing happens.
                val client =
                    CourierRouter.instance.getService(ClfeedbackCourierClient::class.java)
                client?.enterFeedbackActivity(this)
            }
        } else {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
    }

    /**
     * Adds up file lengths recursively: a directory holding files of 10 and 20 bytes and a
     * subdirectory with a 5-byte file gives 35. A null file counts as 0.
     */
    fun getFileSize(file: File?): Long {
        if (file == null) {
            return 0
        }
        var size = 0L
        if (file.isDirectory) {
            for (f in file.listFiles()) {
                size += getFileSize(f)
            }
        } else {
            size = file.length()
        }
        return size
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the button reflects a login or logout that happened on
        // another screen.
        signOutView.visibility = (if (LoginChecker.isLoggedIn(this)) View.VISIBLE else View.GONE)
    }


    class UpdateCheckCallback(view: TextView) : UpdateCallback() {
        val viewRef: WeakReference<TextView> = WeakReference(view)

        override fun onUpdateChecked(updateResponse: UpdateInfo) {
            // The tip changes only when a new release is reported; otherwise its visibility is
            // left as the layout set it.
            if (updateResponse.newRelease) {
                // get() returns null once the view has been collected, and then the update is
                // silently dropped.
                viewRef.get()?.apply {
                    visibility = View.VISIBLE
                    text = "有新版本可升级"
                }
            }
        }
    }
}
