package com.dratetia.libraries.clui.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The on/off switch of the app's UI kit: a checkable compound button, so callers read and set
 * isChecked and listen with CompoundButton.OnCheckedChangeListener.
 */
open class CLSwitch @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : SwitchCompat(context, attributeSet)
