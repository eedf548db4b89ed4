package ui.tablayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Gives the tab at a position its title when TabLayoutBinder (re)builds the tabs.
 */
public interface TabTitleBinder {
    void bindTabTitle(TabLayout.Tab tab, int position);
}
