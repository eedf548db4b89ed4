/*
 * A LinearLayout that implements ShadowCornerLayout by returning the ShadowLayoutHelper it holds,
 * which is created from its attributes.
 */
package com.dratetia.support.shadowlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.shadow.ShadowCornerLayout
import app.ui.shadow.ShadowLayoutHelper
import app.ui.shadow.ShadowLayoutWrapper
import kotlin.jvm.JvmOverloads

class ShadowLinearLayout  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout (context, attrs, 0), ShadowCornerLayout  {

    /**
     * Unlike the other two layouts, this field is a var, so reassigning it changes what
     * getShadowLayoutWrapper returns.
     */
    @JvmField
    var shadowHelper: ShadowLayoutHelper = ShadowLayoutHelper(context, attrs, 0, this)

    override fun getShadowLayoutWrapper(): ShadowLayoutWrapper {
        return shadowHelper
    }
}
