/*
 * A FrameLayout that implements ShadowCornerLayout by returning its own ShadowLayoutHelper. The
 * helper is built from the view's attributes with default style zero.
 */
package com.dratetia.support.shadowlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.shadow.ShadowCornerLayout
import app.ui.shadow.ShadowLayoutHelper
import app.ui.shadow.ShadowLayoutWrapper
import kotlin.jvm.JvmOverloads

class ShadowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), ShadowCornerLayout {

    /**
     * Java sees this as a public final field, and the getter below returns the same object.
     */
    @JvmField
    val shadowHelper: ShadowLayoutHelper = ShadowLayoutHelper(context, attrs, 0, this)

    override fun getShadowLayoutWrapper(): ShadowLayoutWrapper {
        return shadowHelper
    }
}
