/*
 * Advances a CLAutoViewPager one page with animation, then posts a fresh task on the pager's
 * handler after its scroll interval.
 */
package app.viewpager.auto;

import com.dratetia.libraries.clui.viewpager.CLAutoViewPager;

/**
 * 自动轮播
 */

public final class AutoScrollTask implements Runnable {
    public final CLAutoViewPager viewPager;

    public AutoScrollTask(CLAutoViewPager viewPager){
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1,true);
        // Pending callbacks are cleared first, so only one task is ever scheduled.
        this.viewPager.handler.removeCallbacksAndMessages(null);
        this.viewPager.handler.postDelayed(new AutoScrollTask(this.viewPager),this.viewPager.scrollInterval); //执行下一次轮播
    }
}
