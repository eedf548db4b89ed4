/*
 * Builds the same three kinds of Gdt big-image ad views as BigImageAdProvider2, but sizes them
 * from a fixed imageWidth and uses a different image layout. Every path subtracts 32dp of side
 * margins from imageWidth and sets both width and height on the ivContent wrapper. The image and
 * video paths scale the height by the ad's picture size, while the native path uses the
 * GdtNativeAd's own image size when it is known. Titles are always set, images are loaded on the
 * two non-video paths, and a missing image URL yields null.
 */
package ad.provider.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ad.core.AdSdk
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

/**
 * The default is computed once per instance from the application's screen width; for example,
 * 1080px gives 864px.
 */
class SizedBigImageAdProvider(val imageWidth: Int = (DeviceInfo2.getScreenWidth(AdSdk.instance.config.application) * 0.8f).toInt()) : NativeAdProvider() {

    override fun createImageAdView(
        container: AdFrameLayout,
        parent: ViewGroup,
        ad: NativeUnifiedADData
    ): View? {
        val imageUrl = when (ad.adPatternType) {
            1 -> ad.imgUrl
            // URL selection matches BigImageAdProvider2: types 1 and 4 use imgUrl, type 3 uses the
            // first imgList entry, and anything else gives null.
            3 -> ad.imgList.getOrNull(0)
            4 -> ad.imgUrl
            else -> null
        }
        return if (imageUrl.isNullOrBlank()) {
            null
        } else {
            val context = container.context
            val view = LayoutInflater.from(context).inflate(R.layout.provider_dialog_big_image_ad, parent, false)
            val ivContent = view.findViewById<AdImageWrapperView>(R.id.ivContent)
            val params = ivContent.layoutParams
            // With imageWidth 864 and a 32dp margin that converts to 96px, the view is 768px wide.
            val imageViewWidth = imageWidth - AppUtils.dpToPxSystemInt(16 * 2f)
            params.width = imageViewWidth
            // For a 1280x720 picture, the 768px width gets 720*768/1280 = 432.
            params.height = ((ad.pictureHeight * imageViewWidth).toFloat() / ad.pictureWidth).toInt()
            ivContent.layoutParams = params

            val imageView = view.findViewById<ImageView>(R.id.image)
            imageView.loadImage(imageUrl = imageUrl)

            val tvTitle = view.findViewById<TextView>(R.id.tvAtlasTitle)
            tvTitle.text = ad.title
            view
        }
    }

    override fun createNativeAdView(
        container: AdFrameLayout,
        parent: ViewGroup,
        data: GdtNativeAd
    ): View {
        val context = container.context
        val view = LayoutInflater.from(context).inflate(R.layout.provider_dialog_big_image_ad, parent, false)
        val ivContent = view.findViewById<AdImageWrapperView>(R.id.ivContent)
        val params = ivContent.layoutParams
        // 图片宽度等于 imageWidth 减去左右边距
        val imageViewWidth = imageWidth - AppUtils.dpToPxSystemInt(16 * 2f)
        // Falls back to a 2:1 ratio when either dimension is null or the width is 0, e.g. 768 gives 384; integer
        // division truncates.
        val imageViewHeight = if (data.imageHeight != null && data.imageWidth != null && data.imageWidth != 0) {
            (imageViewWidth * data.imageHeight!!) / data.imageWidth!!
        } else {
            imageViewWidth * 320 / 640
        }
        // Unlike the native path in BigImageAdProvider2, this path sets the width as well as the
        // height.
        params.width = imageViewWidth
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
        // Video reuses BigImageAdProvider2's video layout; only the width source and the margin
        // differ.
        val view = LayoutInflater.from(context).inflate(R.layout.provider_dialog_big_image_gdt_video, parent, false)
        val ivContent = view.findViewById<AdImageWrapperView>(R.id.ivContent)
        val mediaView = view.findViewById<MediaView>(R.id.media_view)
        // 图片宽度等于 imageWidth 减去左右边距
        val params = ivContent.layoutParams
        val imageViewWidth = imageWidth - AppUtils.dpToPxSystemInt(16 * 2f)
        params.width = imageViewWidth
        params.height = ((ad.pictureHeight * imageViewWidth).toFloat() / ad.pictureWidth).toInt()
        ivContent.layoutParams = params

        val tvTitle = view.findViewById<TextView>(R.id.tvAtlasTitle)
        tvTitle.text = ad.title
        // No image is loaded for video; the MediaView comes back paired with the root view.
        return Pair(mediaView, view)
    }
}
