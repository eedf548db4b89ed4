/*
 * Lets the user edit their profile. User id, avatar URL and nickname are read from LoginChecker
 * into fields and shown on screen. Tapping the avatar opens a two-option dialog handled by
 * ProfileImageDialogListener; a selected photo's path is then written to vm.pathQuery. Each
 * ViewModel2 result or state stream is wrapped in ChangeObserver with a handler. Tapping the
 * nickname opens UpdateUserInfoActivity. An EventEmpty event posted on EventBus only marks the
 * data as stale, and onResume reloads it once. The registration made in init is undone in
 * onDestroy.
 */
package com.dratetia.rentaria.activity.setting

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import account.deactivate.ViewModel2
import app.carevent.EventEmpty
import app.livedata.ChangeObserver
import app.setting.ui.ProfileAvatarUploadHandler
import app.setting.ui.ProfileImageDialogListener
import app.setting.ui.ProfileInfoSubmitHandler
import app.setting.ui.ToolbarActivity
import ui.tips.dialog.TipsDialog
import com.dratetia.rentaria.R
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.ProfileStateHandler
import app.account.LoginChecker

/**
 * 用户资料编辑
 */
class ProfileActivity : ToolbarActivity(),
    View.OnClickListener {

    lateinit var avatarImage: SimpleDraweeView

    lateinit var nickNameTv: TextView

    // 用户id
    @JvmField var userId: String? = null

    // 用户头像
    @JvmField var avatarUrl: String? = null

    // 用户昵称
    @JvmField var nickName: String? = null

    // 用户viewModel
    lateinit var vm: ViewModel2

    // 加载弹框
    @JvmField var loadingDialog: TipsDialog? = null

    /**
     * Set by updateUserInfoEvent and cleared by onResume, which then reloads the data.
     */
    private var needsRefresh = false

    /**
     * Holds the first selected photo path; it is null until a photo is picked.
     */
    private var uploadedFilePath: String? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_setting_profile

    override fun onPhotosSelected(files: MutableList<String>) {
        // Only the first path is used, and an empty list would throw here. The loading dialog
        // opens before the upload is triggered, and the null fallback sends an empty string.
        uploadedFilePath = files[0]

        // 显示加载框
        loadingDialog?.showLoading("提交中...")

        // 上传图片
        vm.pathQuery.value = uploadedFilePath ?: ""
    }

    /**
     * Errors are ignored. No loading dialog has been shown at this point, so there is nothing to
     * dismiss.
     */
    override fun onPhotoError(t: Throwable?) {
    }

    override fun onCancelled() {
    }

    /**
     * refreshUserInfo needs avatarImage and nickNameTv to be assigned first, or the lateinit
     * access throws. It does not use vm, so it can run before the view model is created.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        loadingDialog = TipsDialog(this)

        toolbar?.setTitle("编辑资料")

        val avatarBase = findViewById<RelativeLayout>(R.id.profile_avatar_base)
        avatarImage = findViewById(R.id.profile_avatar_image)
        // This local shadows the nickName field, so inside init the name refers to the layout, not
        // the String.
        val nickName = findViewById<RelativeLayout>(R.id.profile_nick_name_ll)
        nickNameTv = findViewById(R.id.profile_nick_name_tv)

        avatarBase.setOnClickListener(this)
        nickName.setOnClickListener(this)

        // 刷新用户信息
        refreshUserInfo()

        // 创建ViewModel
        vm = ViewModelProvider(this).get(ViewModel2::class.java)

        // 观察者
        vm.pathResult.observe(this, ChangeObserver(ProfileInfoSubmitHandler(this)))

        // 上传状态观察者
        vm.uploadState.observe(this, ChangeObserver(ProfileStateHandler(DEFAULT_VALUE,this)))

        // 上传头像返回结果
        vm.infoResult.observe(this, ChangeObserver(ProfileAvatarUploadHandler(this)))

        // 观察更新用户信息结果
        vm.infoState.observe(this, ChangeObserver(ProfileStateHandler(1, this)))
    }

    override fun onClick(v: View?) {

        // A null view has a null id, which matches neither branch, so nothing happens.
        when (v?.id) {
            // 头像区域
            R.id.profile_avatar_base -> {
                // 点击得事件
                AlertDialog.Builder(this)
                    .setTitle("设置头像")
                    .setItems(
                        arrayOf("立即拍照", "相册导入"),
                        ProfileImageDialogListener(this)
                    )
                    .setNegativeButton("取消", null)
                    .show()
            }
            // 昵称区域
            R.id.profile_nick_name_ll -> {

                // 修改昵称
                startActivity(
                    Intent(this@ProfileActivity, UpdateUserInfoActivity::class.java).apply {
                        // type 1：用户名
                        putExtra("type", 1)
                        // These are the String fields loaded by refreshUserInfo, so any of them
                        // may be null. The current nickname is sent as both "info" and "content".
                        putExtra("userid", userId)
                        putExtra("info", nickName)
                        putExtra("content", nickName)
                    }
                )
            }
        }
    }

    /**
     * 从本地获取用户信息
     */
    fun refreshUserInfo() {
        // 用户id
        userId = LoginChecker.getUserId(this)

        // 头像
        avatarUrl = LoginChecker.getAvatarUrl(this)

        // 昵称
        nickName = LoginChecker.getNickName(this)
        // A null nickname is shown as empty text.
        nickNameTv.text = nickName ?: ""

        // 设置头像
        if (avatarUrl.isNullOrBlank()) {
            // A null or blank URL falls back to the bundled default avatar. Otherwise the image is
            // loaded from the URL.
            avatarImage.setActualImageResource(R.mipmap.profile_icon_defalut_avatar)
        } else {
            avatarImage.setImageURI(avatarUrl)
        }
    }

    /**
     * EventBus calls this on the posting thread by default. The method only sets a flag, so no
     * view is touched from that thread.
     */
    @Subscribe
    fun updateUserInfoEvent(event: EventEmpty) {
        // 在 onResume 中刷新用户信息
        needsRefresh = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the registration in init, so the bus stops calling this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so a single event causes exactly one reload.
        // Several events before the next resume also collapse into one reload.
        if (needsRefresh) {
            needsRefresh = false
            refreshUserInfo()
        }
    }
}
