/*
 * Pauses a MixedAdBannerView's auto-scroll while its pager is touched and resumes it on release,
 * but only when there are at least two pages.
 */
package ad.banner2;

import com.dratetia.support.ad.business.MixedAdBannerView;
import com.dratetia.support.ad.view.AdBannerViewPager;

public final class AutoScrollListener implements AdBannerViewPager.TouchListener {
   public AutoScrollListener(MixedAdBannerView bannerView) {
      super();
      this.bannerView = bannerView;
   }

   @Override
   public void onTouchDown() {
      this.bannerView.removeCallbacks(this.bannerView.autoScrollRunnable);
      this.bannerView.lastPauseTime = System.currentTimeMillis();
   }

   @Override
   public void onTouchUp() {
      this.onTouchCancel();
   }

   @Override
   public void onTouchCancel() {
      long delay = 0L;
      if (this.bannerView.getAdapter().getCount() > 1) {
         // Waits for the rest of the interval, but at least one second. With a 5000 ms interval
         // and a resume at 0, a pause at 1500 gives 3500, and a pause at 4200 gives 1000.
         if (this.bannerView.lastPauseTime - this.bannerView.lastResumeTime >= this.bannerView.getScrollInterval() - 1000L) {
            delay = 1000L;
         } else {
            delay = this.bannerView.getScrollInterval() - this.bannerView.lastPauseTime + this.bannerView.lastResumeTime;
         }

         this.bannerView.scheduleAutoScroll(delay);
      }

   }

   public final MixedAdBannerView bannerView;
}
