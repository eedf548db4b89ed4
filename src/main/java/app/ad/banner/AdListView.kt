/*
 * Ad view that shows a list of ads filled by other code, with a scale and a forceShow flag read
 * from XML attributes. On resume it drops text-type ads when the SDK's global filter is on and
 * forceShow is off. It then either clears the view when the list is empty, or calls
 * onAdListChanged if the list shrank.
 */
package app.ad.banner

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import ad.core.AdSdk
import ad.core.StyleableIds
import ad.core.lifecycle.AdViewLifecycle
import ad.model.AdData
import ad.model.AdType

abstract class AdListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : AdFrameLayout(context, attrs, defStyleAttr),
    AdViewLifecycle {

    var adList: MutableList<AdData> = mutableListOf()

    var forceShow: Boolean = false

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrsMinimal)
        // The scale attribute is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
        scale = typedArray.getFloat(1, 0f).run {
            when {
                (this < 0f) -> 0f
                (this > 1f) -> 1f
                else -> this
            }
        }
        forceShow = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    abstract fun onAdListChanged()

    override fun onResume() {
        onShown()
        // Size before filtering, compared afterwards to detect removals.
        val currentSize = adList.size
        if (adList.isNotEmpty() && !forceShow && AdSdk.instance.config.filterAllAd.invoke()) {
            adList.removeIf { it.type == AdType.TextType.INSTANCE }
        }
        if (adList.isEmpty()) {
            clearAds()
        } else if (currentSize != adList.size) {
            onAdListChanged()
        }
    }

    override fun onShown() {
        // Stays gone while there are no ads or no lifecycle owner is bound.
        if (adList.isEmpty() || !lifecycleBinder.hasOwner()) {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        } else {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onHidden() {}

    /**
     * Open for subclasses; the base version empties the list and hides the view.
     */
    open fun clearAds() {
        onHidden()
        adList.clear()
        visibility = View.GONE
    }

    abstract override val currentAd: AdData?
}
