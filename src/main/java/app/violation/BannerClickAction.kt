package app.violation

import com.dratetia.rentaria.activity.CommonBrowserActivity
import com.dratetia.rentaria.activity.violation.ViolationListActivity

/** 点击横幅：在内置浏览器打开链接 */
class BannerClickAction(private val activity: ViolationListActivity) : (String) -> Unit {
    override fun invoke(url: String) {
        CommonBrowserActivity.start(activity, url)
    }
}
