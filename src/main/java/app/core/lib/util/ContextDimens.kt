package app.core.lib.util

import android.content.Context
import app.support.base.update.AppUtils

/** Whole pixels for [dp] density-independent pixels on this context's display. */
fun Context.dpToPxInt(dp: Int): Int = AppUtils.dpToPxInt(this, dp)
