/*
 * Wraps an ad image and, once inflated, adds a source row with a tag text and a small icon. The
 * adLogoUrl and adSource setters show or hide those two views, and they do nothing to the views if
 * inflation has not finished yet. bindSourceViews sets both views from an AdData using bit flags:
 * bit 1 controls the tag and bit 2 controls the icon.
 */
package com.dratetia.support.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import ad.model.AdData
import ad.model.AdType
import app.transform.CacheMode
import app.transform.ImageLoader
import app.transform.LoadOptions
import com.dratetia.rentaria.R

class AdImageWrapperView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Both views are assigned in onFinishInflate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sourceIconImageView: ImageView
    lateinit var sourceTagTextView: TextView

    /**
     * Before inflation the URL is stored but no view changes, and onFinishInflate does not apply
     * it later.
     */
    var adLogoUrl = ""
        set(value) {
            field = value
            if (::sourceIconImageView.isInitialized) {
                if (value.isNotBlank()) {
                    sourceIconImageView.isVisible = true
                    // Loads the logo with source caching into the icon view; a blank URL hides the
                    // icon instead.
                    ImageLoader.loadInto(
                        context, LoadOptions(
                            value, null, 0, sourceIconImageView, false, 0, LoadOptions.CornerType.ALL, false, false,
                            0, 0, false, true, CacheMode.SOURCE, false, Int.MIN_VALUE, Int.MIN_VALUE, null,
                            false, false, null, false, null
                        )
                    )
                } else {
                    sourceIconImageView.isVisible = false
                }
            }
        }

    /**
     * The getter reads the text view directly and so throws before inflation; a blank value hides
     * the tag but keeps the old text.
     */
    var adSource: CharSequence
        get() = sourceTagTextView.text
        set(value) {
            if (::sourceTagTextView.isInitialized) {
                if (value.isNotBlank()) {
                    sourceTagTextView.isVisible = true
                    sourceTagTextView.text = value
                } else {
                    sourceTagTextView.isVisible = false
                }
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With attachToRoot set to true, inflate returns this view, so the lookups search the
        // newly added source row.
        val rootView = LayoutInflater.from(context).inflate(R.layout.clad_source_item, this, true)
        sourceTagTextView = rootView.findViewById(R.id.ad_source_tv)
        sourceIconImageView = rootView.findViewById(R.id.ad_source_icon)
    }

    companion object {
        @JvmStatic
        fun bindSourceViews(
            view: AdImageWrapperView,
            flags: Int,
            adData: AdData,
            errorStr: String? = null,
        ) {
            // Bit 1 shows the tag: adLogo is used when present, a fixed label stands in for text
            // ads without one, and the tag is hidden otherwise. For example, flags 3 sets both
            // views, while flags 2 hides the tag and may show the icon.
            if ((flags and 1) == 1) {
                view.sourceTagTextView.isVisible = true
                if (adData.adLogo.isNullOrBlank()) {
                    if (adData.type == AdType.TextType.INSTANCE) {
                        view.sourceTagTextView.text = "广告"
                    } else {
                        view.sourceTagTextView.isVisible = false
                    }
                } else {
                    view.sourceTagTextView.text = adData.adLogo
                }
            } else {
                view.sourceTagTextView.isVisible = false
            }
            // The icon needs both bit 2 and a non-blank avatar; otherwise it is hidden, so views
            // from an earlier binding are cleared.
            if ((flags and 2) == 2 && !adData.avatar.isNullOrBlank()) {
                view.sourceIconImageView.isVisible = true
                ImageLoader.loadInto(
                    view.context, LoadOptions(
                        adData.avatar, null, 0, view.sourceIconImageView, false, 0, LoadOptions.CornerType.ALL, false,
                        false, 0, 0, false, true, CacheMode.SOURCE, false, Int.MIN_VALUE, Int.MIN_VALUE, null,
                        false, false, null, false, null
                    )
                )
            } else {
                view.sourceIconImageView.isVisible = false
            }
        }
    }

}
