/*
 * Handles a tap on a banner page by first reporting a click for its AdData and then opening it,
 * both with the owning adapter's AdSlotView.
 */
package ad.banner.adapter;

import android.view.View;

import ad.model.AdData;

public final class AdClickListener implements View.OnClickListener {
   public final AdData ad;
   public final BannerPagerAdapter adapter;

   public AdClickListener(AdData ad, BannerPagerAdapter adapter) {
      this.adapter = adapter;
      this.ad = ad;
   }

   @Override
   public final void onClick(View it) {
      // The click is reported before open runs.
      this.ad.reportClick(this.adapter.adContainer);
      this.ad.open(this.adapter.adContainer);
   }
}
