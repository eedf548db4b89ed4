/*
 * Observes banner lists. It copies each non-empty list into the adapter, then sizes the activity's
 * bannerView to the screen width, scaled by a width and height size read from the first banner's
 * content.
 */
package app.carservice.violation.pay

import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import app.carservice.adapter.BannerPagerAdapter
import app.carservice.model.BannerItemModel
import app.common2.ImageSizes
import app.share.config.ImageSize
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity

class TicketListObserver(
    private val activity: CarServiceFillInTicketActivity,
    private val adapter: BannerPagerAdapter
) : Observer<List<BannerItemModel>> {

    override fun onChanged(list: List<BannerItemModel>?) {
        // A null or empty list leaves the adapter and the banner view unchanged.
        if (list?.isNotEmpty() == true) {
            adapter.banners.clear()
            adapter.banners.addAll(list)
            adapter.notifyDataSetChanged()

            // 当前banner图片尺寸
            val content = list[0].content
            // 屏宽
            val w = activity.resources.displayMetrics.widthPixels
            // 控件
            val v = activity.bannerView

            // 取得链接中的size参数
            val parsed = ImageSize()
            if (!content.isNullOrBlank()) {
                val matcher = ImageSizes.sizePattern.matcher(content)
                if (matcher.find()) {
                    // If the match is "750_300", width becomes 750 and height 300. runCatching
                    // swallows a missing second part or a non-numeric part.
                    val ss = matcher.group().split("_").toTypedArray()
                    runCatching {
                        parsed.width = ss[0].toInt()
                        parsed.height = ss[1].toFloat().toInt()
                    }
                }
            }
            // A width or height that was not parsed as positive drops the size entirely. This also
            // avoids dividing by zero below.
            val size = if (parsed.width > 0 && parsed.height > 0) parsed else null

            // 计算新的大小
            v.updateLayoutParams {
                // For example, w = 1080 with a 750x300 size gives 1080 * 300 / 750 = 432 through
                // integer division. Without a size the banner is square.
                height = if (size != null) w * size.height / size.width else w
            }
        }
    }
}
