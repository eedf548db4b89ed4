/*
 * Shared, stateless tab titler for the coupon pages: position 0 gets the first title and every
 * other position gets the second.
 */
package coupon.detail;

import ui.tablayout.TabLayoutBinder;

import com.dratetia.libraries.clui.tab.CLTabLayout;

import org.jetbrains.annotations.NotNull;

public final class TabTitleConfigurator implements TabLayoutBinder.TabConfigurator {
    public static final TabTitleConfigurator instance = new TabTitleConfigurator();

    @Override
    public final void configureTab(@NotNull CLTabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? "可使用的" : "已失效的");
    }
}
