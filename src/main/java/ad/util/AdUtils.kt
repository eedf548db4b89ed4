/*
 * Helpers shared by the ad code: a main-thread Handler created on first use, a check for whether a
 * Context's Activity is gone, px-to-dp conversion, and conversion between string arrays and
 * comma-joined text. dotString and toArrayString only undo each other when no element contains a
 * comma.
 */
@file:JvmName("AdUtils")

package ad.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import app.support.base.update.AppUtils

val adMainHandler: Handler by lazy {
    Handler(Looper.getMainLooper())
}

/**
 * Follows ContextWrapper chains down to an Application, which is never destroyed, an Activity,
 * which is destroyed once finishing or destroyed, or null, which counts as destroyed. Any other
 * context counts as live.
 */
fun <T : Context> isContextDestroyed(context: T?): Boolean {
    if (context is Application) {
        return false
    }
    if (context is Activity) {
        if (context.isFinishing || context.isDestroyed)
            return true
    } else if (context is ContextWrapper) {
        return isContextDestroyed(context.baseContext)
    } else if (context == null) {
        return true
    }
    return false
}

/** [isContextDestroyed] as an extension. */
fun Context.isDestroyedCompat(): Boolean = isContextDestroyed(this)

/** Pixels to dp with the system density, truncated. */
val Int.pxToDpSystem: Int
    get() = AppUtils.pxToDpSystemInt(toFloat())

/**
 * Appends a comma after each element, then drops the last one; an empty array gives "".
 */
fun Array<String>.dotString(): String {
    return if (this.isNotEmpty()) {
        val builder = StringBuilder()
        for (str in this) {
            builder.append(str).append(",")
        }
        builder.substring(0, builder.length - 1)
    } else {
        ""
    }
}

/**
 * Blank input gives an empty array instead of [""], while "a,,b" keeps the empty middle element.
 */
fun String.toArrayString(): Array<String> {
    return if (this.isNotBlank()) {
        this.split(",").toTypedArray()
    } else {
        arrayOf()
    }
}
