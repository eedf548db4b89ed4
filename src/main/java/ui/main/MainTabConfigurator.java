/*
 * Builds a custom MainTabView for each main-screen tab and logs an analytics event for it. The
 * icon and label depend on the tab position and, for position 1, on how many pages the main pager
 * adapter holds.
 */
package ui.main;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.analytics2.Analytics;
import app.braribex.ui.MainTabView;

import org.jetbrains.annotations.NotNull;

public final class MainTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public MainTabConfigurator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConfigureTab(@NotNull TabLayout.Tab tab, int position) {
        MainTabView mainTabView = new MainTabView(this.activity, null, 0);
        if (position == 0) {
            mainTabView.setTabIcon(R.drawable.selector_icon_tab_main);
            mainTabView.setTabText("首页");
        } else if (position == 1) {
            // the earning tab only exists when there are three pages
            if (this.activity.getMainPagerAdapter().getItemCount() == 3) {
                mainTabView.setTabIcon(R.drawable.selector_icon_tab_money);
                mainTabView.setTabText("赚钱");
            } else {
                mainTabView.setTabIcon(R.drawable.selector_icon_tab_myself);
                mainTabView.setTabText("我的");
            }
        } else if (position == 2) {
            mainTabView.setTabIcon(R.drawable.selector_icon_tab_myself);
            mainTabView.setTabText("我的");
        }
        // Positions above 2 still get a MainTabView, but this code sets no icon or text on it.
        tab.setCustomView(mainTabView);
        MainActivity mainActivity = this.activity;
        // The event value is "tab " plus the position, for example "tab 1", sent once for each
        // configured tab.
        Analytics.onEventValue(mainActivity, "100_tab", "tab " + position);
    }
}
