package app.violation

import androidx.lifecycle.Observer
import com.dratetia.rentaria.activity.violation.ViolationListActivity
import com.dratetia.rentaria.model.MessageBannerModel

/** 消息横幅：有横幅时放在违章列表最前，没有时移除 */
class BannerObserver(private val activity: ViolationListActivity) : Observer<Result<MessageBannerModel?>> {
    override fun onChanged(value: Result<MessageBannerModel?>) {
        val adapter = activity.adapter ?: return
        adapter.items.removeAll { it is MessageBannerModel }
        value.getOrNull()?.let { adapter.items.add(0, it) }
        adapter.notifyDataSetChanged()
    }
}
