package ui.tablayout;

import androidx.viewpager2.widget.ViewPager2;

import com.dratetia.libraries.clui.tab.CLTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Keeps a CLTabLayout in step with a ViewPager2: one tab per page, titled by the caller's
 * configurator; selecting a tab turns the page and turning the page selects the tab. With
 * autoRefresh the tabs are rebuilt whenever the pager's adapter data changes.
 */
public final class TabLayoutBinder {

    /** Titles the tab at a position. */
    public interface TabConfigurator {
        void configureTab(TabLayout.Tab tab, int position);
    }

    private final TabLayoutMediator mediator;

    public TabLayoutBinder(CLTabLayout tabLayout, ViewPager2 viewPager, TabConfigurator configurator) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, configurator::configureTab);
    }

    public TabLayoutBinder(CLTabLayout tabLayout, ViewPager2 viewPager, boolean autoRefresh, boolean smoothScroll,
                           TabTitleBinder binder) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll, binder::bindTabTitle);
    }

    public void attach() {
        mediator.attach();
    }

    public void bind() {
        mediator.attach();
    }
}
