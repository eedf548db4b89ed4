/*
 * Copies a coupon's code to the system clipboard as plain text labelled "code" when the code view
 * is tapped, then confirms with a short toast. The code is read from the model passed in at
 * construction, not from the tapped view's text.
 */
package coupon.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import e.a.d.ui.ToolbarMenuUtils.showShortToast
import com.dratetia.rentaria.activity.coupon.CouponDetailActivity
import com.dratetia.rentaria.model.coupon.CouponDetailModel

class CouponCodeCopyListener(
        private val activity: CouponDetailActivity,
        private val couponDetail: CouponDetailModel
) : View.OnClickListener {

    override fun onClick(v: View) {
        //获取剪贴板管理器：
        val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("code", couponDetail.code)
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData)
        showShortToast(v.context,"优惠码已复制到剪切板")
    }
}
