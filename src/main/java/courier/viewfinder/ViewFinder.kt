@file:JvmName("ViewFinderExt")

package courier.viewfinder

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

// The "by viewFinder(id)" form the Kotlin screens use, over the delegates of ViewFinderKt.
fun <T : View> Activity.viewFinder(@IdRes viewId: Int): ReadOnlyProperty<Any, T> = ViewFinderKt.viewFinder(this, viewId)

fun <T : View> Fragment.viewFinder(@IdRes viewId: Int): ReadOnlyProperty<Any, T> = ViewFinderKt.viewFinder(this, viewId)

fun <T : View> View.viewFinder(@IdRes viewId: Int): ReadOnlyProperty<Any, T> = ParentViewDelegate(this, viewId)
