package courier.viewfinder

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Fragment view delegate: `val v: TextView by findFragmentView(R.id.v)`; readable between
 * onCreateView and onDestroyView.
 */
fun <T : View> Fragment.findFragmentView(@IdRes id: Int): ReadOnlyProperty<Any?, T> =
    FragmentViewDelegate(this, id)
