/*
 * Binds a CouponDetailModel onto CouponDetailActivity in two stages. If the header ViewStub is
 * still present and the coupon has goods, it inflates one header: goods type "4" gets an image
 * pager with indicator, original price and validity dates, and any other type gets icon, validity,
 * value, minimum-spend and code views. Then, on every call, it sets the instructions web view,
 * supplier texts and use button. An inflated ViewStub leaves the layout, so a repeated call skips
 * the header and refreshes only the second stage.
 */
package coupon.detail

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager
import app.number.parseDouble
import app.util.AppUtils.newBuilderFromChar
import app.util.AppUtils.newBuilderFromString
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.coupon.CouponDetailActivity
import com.dratetia.rentaria.model.coupon.CouponDetailModel
import app.indicator.pager.PageCountProvider as CLPagerAdapter
import com.dratetia.libraries.clui.indicator.CLPagerIndicator
import app.indicator.pager.IndicatorPageListener
import com.facebook.drawee.view.SimpleDraweeView
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class CouponDetailBinder(
        private val activity: CouponDetailActivity
) : (CouponDetailModel) -> Unit {

    override fun invoke(couponDetail: CouponDetailModel) {
        // After an earlier inflate, findViewById returns null or a view that is not a stub, and
        // the is-check skips the header in both cases.
        activity.findViewById<View>(R.id.coupon_detail_header_stub).let {
            if (it is ViewStub) {
                val goods = couponDetail.goods
                // Without goods no header is inflated, and the stub stays in place for a later
                // call.
                if (goods != null) {
                    //实物精选
                    if (goods.type == "4") {
                        it.layoutResource = R.layout.widget_coupon_detail_head_entity
                        // inflate() replaces the stub with whatever layout was set just above, so
                        // layoutResource must be assigned first.
                        val v = it.inflate()
                        val vewPager: ViewPager = v.findViewById(R.id.coupon_detail_head_view_pager)
                        val indicator: CLPagerIndicator = v.findViewById(R.id.coupon_detail_head_indicator)
                        val goodsName: TextView = v.findViewById(R.id.coupon_detail_head_coupon_name)
                        val expire: TextView = v.findViewById(R.id.coupon_detail_head_coupon_expire)
                        val price: TextView = v.findViewById(R.id.coupon_detail_head_coupon_value)

                        // A null or empty imageList hides the pager, and the indicator is then
                        // left exactly as inflated.
                        if (goods.imageList.isNullOrEmpty()) {
                            //如果没有图片则隐藏ViewPager
                            vewPager.visibility = View.GONE
                        } else {
                            val photos = goods.imageList
                            // The adapter is attached before its images are filled, so
                            // notifyDataSetChanged is what tells the pager that the list changed.
                            CouponDetailActivity.ImagePagerAdapter().apply {
                                vewPager.adapter = this
                                images.clear()
                                images.addAll(photos)
                                notifyDataSetChanged()
                            }
                            vewPager.addOnPageChangeListener(IndicatorPageListener(indicator))
                            // Throws IllegalStateException when the pager's adapter is missing or
                            // does not extend CLPagerAdapter; the image adapter set above is one.
                            val adapter = vewPager.adapter ?: error("ViewPager does not have adapter instance.")
                            // CLPagerAdapter is an import alias for PageCountProvider, so this
                            // tests the adapter against that type.
                            if (adapter is CLPagerAdapter) {
                                // The navigator takes the image adapter set just above.
                                indicator.navigator.adapter = vewPager.adapter as CLPagerAdapter
                            } else {
                                error("ViewPager's adapter does not extend CLPagerAdapter.")
                            }

                            //按指示器当前的适配器刷新页数
                            indicator.navigator.run {
                                // The count is read from the navigator adapter assigned just
                                // above, so that assignment has to come first; setupViews then
                                // runs with the new count.
                                state.pageCount = this.adapter.getCount2()
                                setupViews()
                            }
                        }
                        //设置商品名称
                        goodsName.text = goods.name
                        //设置原价
                        val value = DecimalFormat("0.##").format(goods.originPrice)
                        // Both spans cover only the "¥" at index 0, sizing it to 16dip and setting
                        // normal style; for example, originPrice 12.50 formats as "12.5" and 10.0
                        // as "10", shown as "¥12.5" and "¥10".
                        val spannable = SpannableString("¥$value")
                        spannable.setSpan(AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        price.text = spannable

                        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        // Validity times are treated as seconds and multiplied by 1000 for
                        // SimpleDateFormat; a missing value falls back to 0 and prints the epoch
                        // day.
                        val start = couponDetail.validityStart ?: 0L
                        val end = couponDetail.validityEnd ?: 0L
                        expire.text = newBuilderFromString("有效期: ")
                                .append(dateFormat.format(start * 1000))
                                .append(" - ")
                                .append(dateFormat.format(end * 1000))
                                .toString()
                    } else {
                        it.layoutResource = R.layout.widget_coupon_detail_head_virtual
                        val view = it.inflate()
                        val couponIcon = view.findViewById<SimpleDraweeView>(R.id.coupon_detail_head_coupon_icon)
                        val couponNameTextView = view.findViewById<TextView>(R.id.coupon_detail_head_coupon_name)
                        val couponExpireTextView = view.findViewById<TextView>(R.id.coupon_detail_head_coupon_expire)
                        val couponValueTextView = view.findViewById<TextView>(R.id.coupon_detail_head_coupon_value)
                        val judgeCondition = view.findViewById<TextView>(R.id.coupon_detail_head_coupon_minimum)
                        val couponCodeTextView = view.findViewById<TextView>(R.id.coupon_detail_head_coupon_code)
                        val couponCodeGroup = view.findViewById<Group>(R.id.coupon_detail_head_coupon_code_group)
                        //设置优惠券Icon
                        couponIcon.visibility = if (goods.picture.isNullOrBlank()) {
                            View.GONE
                        } else {
                            couponIcon.setImageURI(goods.picture)
                            View.VISIBLE
                        }

                        //设置优惠券标题
                        couponNameTextView.text = goods.name
                        //设置优惠券有效时间
                        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        val start = couponDetail.validityStart ?: 0L
                        val end = couponDetail.validityEnd ?: 0L
                        couponExpireTextView.text = newBuilderFromString("有效期: ")
                                .append(dateFormat.format(start * 1000))
                                .append(" - ")
                                .append(dateFormat.format(end * 1000))
                                .toString()
                        // Coupon types "7" and "8" show "随机" when priceType is "3" and status is
                        // "1"; otherwise they show originPrice through Double.toString with no
                        // currency sign, so 20.0 gives "20.0" and null gives "0".
                        val couponValue = if (goods.couponType == "7" || goods.couponType == "8") {
                            if (goods.priceType == "3" && couponDetail.status == "1") {
                                "随机"
                            } else {
                                couponDetail.originPrice?.toString() ?: "0"
                            }
                        } else {
                            val discountPrice = couponDetail.discountPrice ?: 0.0 //用户领取时的价格
                            val originPrice = couponDetail.originPrice ?: 0.0 //优惠券价值原价
                            // Other types show the saving: originPrice 30 and discountPrice 5.5
                            // give 24.5, displayed as "¥24.5", and either price counts as 0 when
                            // null.
                            val value = originPrice - discountPrice
                            newBuilderFromChar('¥')
                                    .append(DecimalFormat("0.##").format(value))
                                    .toString()
                        }
                        couponValueTextView.text = couponValue

                        // A blank or missing minimum hides the condition, and so does a value that
                        // parses to 0.0; otherwise the raw string is formatted, e.g. "50" gives
                        // "满50可用".
                        if (couponDetail.minimumUsedPrice.isNullOrBlank()) {
                            judgeCondition.visibility = View.GONE
                        } else {
                            val minimumUsedPrice = parseDouble(couponDetail.minimumUsedPrice)
                            if (minimumUsedPrice != 0.0) {
                                judgeCondition.text = "满%s可用".format(couponDetail.minimumUsedPrice)
                                judgeCondition.visibility = View.VISIBLE
                            } else {
                                judgeCondition.visibility = View.GONE
                            }
                        }
                        //只有需要出码，并且code也不为空的才出码
                        couponCodeGroup.visibility = if (goods.showCode == "1") {
                            if (couponDetail.code.isNullOrBlank()) {
                                View.GONE
                            } else {
                                couponCodeTextView.text = couponDetail.code
                                couponCodeTextView.setOnClickListener(CouponCodeCopyListener(activity, couponDetail))
                                View.VISIBLE
                            }
                        } else {
                            View.GONE
                        }
                    }
                }
            }
        }
//获取goods
        val goods = couponDetail.goods
        //设置使用说明
        if (goods?.descUrl.isNullOrBlank()) {
            activity.instructionsLayout.visibility = View.GONE
        } else {
            activity.webView.loadUrl(goods!!.descUrl)
            activity.instructionsLayout.visibility = View.VISIBLE
        }

        //设置服务提供商和说明
        if (couponDetail.supplier != null) {
            val supplier = couponDetail.supplier
            activity.providerTextView.visibility = if (supplier!!.supplierName.isNullOrBlank()) {
                View.GONE
            } else {
                // The supplier name is wrapped in a fixed sentence; a name N gives "本服务由N提供运营支持".
                activity.providerTextView.text = newBuilderFromString("本服务由")
                        .append(supplier.supplierName)
                        .append("提供运营支持")
                        .toString()
                View.VISIBLE
            }
            activity.introduceTextView.visibility = if (supplier.serviceDescription.isNullOrBlank()) {
                View.GONE
            } else {
                activity.introduceTextView.text = supplier.serviceDescription
                View.VISIBLE
            }
        } else {
            activity.providerTextView.visibility = View.GONE
            activity.introduceTextView.visibility = View.GONE
        }

        // The coupon is usable only when expired is "0" and status is "1"; only then is the button
        // enabled and given a click handler.
        val isValid = couponDetail.expired == "0" && couponDetail.status == "1"
        if (isValid) {
            activity.useTextView.isEnabled = true
            activity.useTextView.text = "立即使用"
            activity.useTextView.setOnClickListener(OpenCouponAppClickListener(activity, couponDetail))
        } else {
            activity.useTextView.isEnabled = false
            // Status "2" shows "已领取" for couponType "4" and "已使用" otherwise; any other status,
            // including an expired coupon with status "1", shows "已过期".
            activity.useTextView.text = if (couponDetail.status == "2") {
                val goods = couponDetail.goods
                if (goods?.couponType == "4") "已领取" else "已使用"
            } else {
                "已过期"
            }
        }
    }
}
