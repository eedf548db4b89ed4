/*
 * Builds big-image ad views from Gdt native ad data for three cases: a static image, a GdtNativeAd
 * wrapper and a video. Each path inflates a layout and resizes the ivContent wrapper to the screen
 * width minus 24dp of side margins. It then sets the wrapper's height from an aspect ratio and
 * fills in the title, and the two image paths also load the picture. The image path gives up with
 * null when no usable URL exists, and the video path hands back the MediaView together with the
 * root view.
 */
package ad.provider.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ad.provider.NativeAdProvider
import ad.reward.GdtNativeAd
import app.ad.banner.AdFrameLayout
import app.common.DeviceInfo2
import app.transform.loadImage
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.AdImageWrapperView
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData

class BigImageAdProvider2 : NativeAdProvider() {
    override fun createImageAdView(container: AdFrameLayout, parent: ViewGroup, ad: NativeUnifiedADData): View? {
        // Pattern types 1 and 4 read imgUrl, type 3 takes the first entry of imgList or null when
        // that list is empty, and any other type yields null.
        val imageUrl = when (ad.adPatternType) {
            1 -> ad.imgUrl
            3 -> ad.imgList.getOrNull(0)
            4 -> ad.imgUrl
            else -> null
        }
        // A null or blank URL returns null before anything is inflated.
        return if (imageUrl.isNullOrBlank()) {
            null
        } else {
            val context = container.context
            val view = LayoutInflater.from(context).inflate(R.layout.clad_provider_big_image_ad, parent, false)
            val ivContent = view.findViewById<AdImageWrapperView>(R.id.ivContent)
            val params = ivContent.layoutParams
            // 图片宽度等于除去左右边距外的整个屏幕宽度
            val imageViewWidth = DeviceInfo2.getScreenWidth(view.context) - AppUtils.dpToPxSystemInt(12 * 2f)
            // Height keeps the picture's proportions: for a 1056px-wide view and a 1280x720
            // picture, 720*1056/1280 gives 594.
            val imageViewHeight = ((ad.pictureHeight * imageViewWidth).toFloat() / ad.pictureWidth).toInt()
            params.width = imageViewWidth
            params.height = imageViewHeight
            ivContent.layoutParams = params

            val imageView = view.findViewById<ImageView>(R.id.image)
            imageView.loadImage(imageUrl = imageUrl)

            val tvTitle = view.findViewById<TextView>(R.id.tvAtlasTitle)
            tvTitle.text = ad.title
            view
        }
    }

    override fun createNativeAdView(container: AdFrameLayout, parent: ViewGroup, data: GdtNativeAd): View {
        val context = container.context
        val view = LayoutInflater.from(context).inflate(R.layout.clad_provider_big_image_ad, parent, false)
        val ivContent = view.findViewById<AdImageWrapperView>(R.id.ivContent)
        val params = ivContent.layoutParams
        // 图片宽度等于除去左右边距外的整个屏幕宽度
        val imageViewWidth = DeviceInfo2.getScreenWidth(view.context) - AppUtils.dpToPxSystemInt(12 * 2f)
        // The native path ignores the picture size and uses a fixed 2:1 ratio, so a width of 1056
        // gives 528. Only the height is set, so the width stays as the layout defines it.
        val imageViewHeight = imageViewWidth * 320 / 640
        params.height = imageViewHeight
        ivContent.layoutParams = params
        AdImageWrapperView.bindSourceViews(ivContent, 3, data)

        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView.loadImage(imageUrl = data.imageUrl)

        val tvTitle = view.findViewById<TextView>(R.id.tvAtlasTitle)
        tvTitle.text = data.title
        return view
    }
    override fun createVideoAdView(
        container: AdFrameLayout,
        parent: ViewGroup,
        ad: NativeUnifiedADData
    ): Pair<MediaView, View>? {
        val context = container.context
        val view = LayoutInflater.from(context).inflate(R.layout.provider_dialog_big_image_gdt_video, parent, false)
        val ivContent = view.findViewById<AdImageWrapperView>(R.id.ivContent)
        val mediaView = view.findViewById<MediaView>(R.id.media_view)
        // 图片宽度等于除去左右边距外的整个屏幕宽度

        val params = ivContent.layoutParams
        // Here the width comes from displayMetrics and the float dp conversion, and it is
        // truncated only after the subtraction.
        val imageViewWidth = (view.context.resources.displayMetrics.widthPixels - AppUtils.dpToPxSystem(12 * 2f)).toInt()
        params.width = imageViewWidth
        params.height = ((ad.pictureHeight * imageViewWidth).toFloat() / ad.pictureWidth).toInt()
        ivContent.layoutParams = params

        val tvTitle = view.findViewById<TextView>(R.id.tvAtlasTitle)
        tvTitle.text = ad.title
        // No image is loaded on the video path; the MediaView is returned alongside the inflated
        // root.
        return Pair(mediaView, view)
    }
}
