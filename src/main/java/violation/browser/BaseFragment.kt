/*
 * Fragment base offering both Fragment constructors, with or without a content layout id.
 */
package violation.browser

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment {
    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

}
