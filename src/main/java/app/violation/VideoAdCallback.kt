package app.violation

import ad.callback.AdDialogListener
import app.carevent.ViolationTaskEvent
import com.dratetia.rentaria.activity.violation.ViolationListActivity
import e.a.d.ui.ToolbarMenuUtils
import org.greenrobot.eventbus.EventBus

/** 违章列表返回弹框“领红包”的激励视频：看完后报告看视频任务（首页以看视频签到）并关闭页面，获取失败时提示 */
class VideoAdCallback(private val activity: ViolationListActivity) : AdDialogListener {
    private var rewarded = false

    override fun onShow() {}

    override fun onDialogProgress(progress: Int) {
        ToolbarMenuUtils.showShortToast(activity, "获取视频失败，请稍后再试")
    }

    override fun onSuccess() {
        rewarded = true
    }

    override fun onClose() {
        if (rewarded) EventBus.getDefault().post(ViolationTaskEvent(true))
        if (rewarded && !activity.isFinishing) activity.finish()
    }
}
