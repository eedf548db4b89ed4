/*
 * Shows one coupon's details by reading the coupon id from the launching intent, setting up the
 * embedded WebView with its clients, and then passing the id to CouponDetailViewModel. The view
 * model's detail stream goes to CouponDetailBinder and its state stream to CouponStateHandler;
 * both get this activity, so they can reach its public views. ImagePagerAdapter is a separate
 * pager adapter over a list of image URIs.
 */
package com.dratetia.rentaria.activity.coupon

import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager.widget.PagerAdapter
import app.base.BaseToolbarActivity
import app.indicator.pager.PageCountProvider
import app.livedata.ChangeObserver
import app.violation.viewmodel.CouponDetailViewModel
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.PageAlertView
import com.facebook.drawee.view.SimpleDraweeView
import courier.viewfinder.ActivityViewDelegate
import coupon.detail.CouponDetailBinder
import coupon.detail.CouponStateHandler
import coupon.detail.CouponWebChromeClient
import coupon.detail.CouponWebViewClient

class CouponDetailActivity : BaseToolbarActivity() {

    /**
     * Static accessor that lets code holding an instance reach the private loadingView.
     */
    companion object { @JvmStatic fun getLoadingView(activity: CouponDetailActivity) = activity.loadingView }

    val webView by ActivityViewDelegate<CouponDetailActivity, WebView>(this, R.id.coupon_detail_web_view)
    val instructionsLayout by ActivityViewDelegate<CouponDetailActivity, View>(this, R.id.coupon_detail_instructions)
    val providerTextView by ActivityViewDelegate<CouponDetailActivity, TextView>(this, R.id.coupon_detail_provider)
    val introduceTextView by ActivityViewDelegate<CouponDetailActivity, TextView>(this, R.id.coupon_detail_introduce)
    val useTextView by ActivityViewDelegate<CouponDetailActivity, TextView>(this, R.id.coupon_detail_use)
    private val loadingView by ActivityViewDelegate<CouponDetailActivity, PageAlertView>(this, R.id.loading_view)

    val viewModel: CouponDetailViewModel by viewModels()

    lateinit var couponId: String

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_detail
    }

    override fun init() {
        // Without a couponId extra the activity finishes and returns before any setup, so couponId
        // stays uninitialized on that path.
        couponId = intent.getStringExtra("couponId") ?: return finish()

        webView.isVerticalScrollBarEnabled = true

        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setGeolocationEnabled(true)
        webSettings.useWideViewPort = true//设置加载进来的页面自适应手机屏幕
        // Together with the wide viewport, this zooms the page out to fit the screen width when it
        // first loads.
        webSettings.loadWithOverviewMode = true

        webSettings.loadsImagesAutomatically = true

        webView.webChromeClient = CouponWebChromeClient()
        webView.webViewClient = CouponWebViewClient(this)

        toolbar?.title = "优惠券详情"

        viewModel.detail.observe(this, ChangeObserver(CouponDetailBinder(this)))
        viewModel.stateLiveData.observe(this, ChangeObserver(CouponStateHandler(this)))

        // The id is set only after both observers are attached, so the binder and state handler
        // are already listening when the view model reacts.
        viewModel.couponId.value = couponId
    }

    class ImagePagerAdapter: PagerAdapter(), PageCountProvider {

        /**
         * One page per URI. After this list changes, notifyDataSetChanged is needed before the
         * pager picks up the new count.
         */
        val images = ArrayList<String>()

        override fun getCount(): Int {
            return images.size
        }

        override fun getCount2(): Int {
            return images.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Each page is a new drawee view, returned as its own key, which is why isViewFromObject
         * compares the view with the key and destroyItem removes the key as a view.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val frescoImageView = SimpleDraweeView(container.context)
            frescoImageView.setImageURI(images[position])
            container.addView(frescoImageView)
            return frescoImageView
        }
    }
}
