/*
 * Extends ClToolbar with setters for its inner toolbar's background, by resource id or by
 * drawable, and for its navigation icon drawable. Nullable drawables are passed straight through.
 */
package com.dratetia.rentaria.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.dratetia.libraries.clui.toolbar.ClToolbar

class ClToolBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ClToolbar(context, attrs, 0) {

    fun setToolBarBackground(@DrawableRes resourceId: Int) {
        toolbar.setBackgroundResource(resourceId)
    }

    fun setToolBarBackgroundDrawable(drawable: Drawable?) {
        toolbar.background = drawable
    }

    fun setToolBarNavigatorIconDrawable(drawable: Drawable?) {
        toolbar.navigationIcon = drawable
    }

}
