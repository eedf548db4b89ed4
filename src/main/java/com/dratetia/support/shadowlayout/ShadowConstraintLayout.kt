/*
 * A ConstraintLayout that implements ShadowCornerLayout by returning its own ShadowLayoutHelper.
 * The helper is built from the same attributes with default style zero and receives this view.
 */
package com.dratetia.support.shadowlayout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.shadow.ShadowCornerLayout
import app.ui.shadow.ShadowLayoutHelper
import app.ui.shadow.ShadowLayoutWrapper
import kotlin.jvm.JvmOverloads

class ShadowConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), ShadowCornerLayout {

    @JvmField
    val shadowHelper: ShadowLayoutHelper = ShadowLayoutHelper(context, attrs, 0, this)

    override fun getShadowLayoutWrapper(): ShadowLayoutWrapper {
        return shadowHelper
    }
}
