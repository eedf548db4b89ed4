/*
 * Hosts a CommonBrowserFragment, given a fixed online-task page under "news_url", inside a toolbar
 * titled 赚钱. The toolbar inflates the common browser menu, hides its share and open-in-browser
 * items, and routes menu clicks to RefreshMenuListener.
 */
package violation.browser

import android.os.Bundle
import android.view.View
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import courier.viewfinder.viewFinder

class MoneyFragment : BaseFragment(R.layout.fragment_money) {

    private val titleBar by viewFinder<ClToolbar>(R.id.clbase_navigation_bar)
    /**
     * Created once with this fragment, so a recreated view reuses the same child instance.
     */
    val browserFragment = CommonBrowserFragment().apply {
        this.arguments = Bundle().apply {
            putString("news_url", "https://wap.example/buy/online-task/index.html")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClToolbar.adjustForStatusBar(view.context, titleBar)
        titleBar.setTitle("赚钱")
        titleBar.toolbar.inflateMenu(R.menu.common_browser_menu)
        titleBar.setOnMenuItemClickListener(RefreshMenuListener(this))

        titleBar.setMenuItemVisible(R.id.sub_menu_share, false)
        titleBar.setMenuItemVisible(R.id.sub_menu_open_with_browser, false)
        titleBar.setMenuItemVisible(R.id.sub_menu_share, false)

        // The isAdded check keeps a second view creation from adding the same child twice to the
        // container.
        if (!browserFragment.isAdded) {
            childFragmentManager.beginTransaction().let {
                it.add(R.id.browser_container, browserFragment)
                // Unlike commit, this does not throw after state is saved, but the addition may
                // then be lost on restore.
                it.commitAllowingStateLoss()
            }
        }
    }

}
