/*
 * Advances a MixedAdBannerView's pager by one animated page and posts itself again after the
 * scroll interval while there are at least two pages. With no pages it hides the banner, and with
 * one page it stops.
 */
package ad.banner2;

import android.view.View;

import com.dratetia.support.ad.business.MixedAdBannerView;

public final class AutoScrollRunnable implements Runnable {
   public AutoScrollRunnable(MixedAdBannerView bannerView) {
      super();
      this.bannerView = bannerView;
   }

   @Override
   public void run() {
      if (this.bannerView.getAdapter().getCount() > 1) {
         int next = bannerView.viewPager.getCurrentItem() + 1;
         this.bannerView.viewPager.setCurrentItem(next, true);
      }

      // The count is read again after the scroll, and the runnable re-posts only while paging is
      // still possible.
      if (this.bannerView.getAdapter().getCount() > 1) {
         bannerView.postDelayed(this, bannerView.getScrollInterval());
      } else if (bannerView.getAdapter().getCount() == 0) {
         bannerView.setVisibility(View.GONE);
      }

   }

   public final MixedAdBannerView bannerView;
}
