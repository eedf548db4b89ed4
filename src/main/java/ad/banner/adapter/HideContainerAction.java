package ad.banner.adapter;

import android.view.View;

import o1.Unit;
import o1.x.c.Lambda;

public final class HideContainerAction extends Lambda implements o1.x.b.Function0 {
   public final MixedAdBannerContainer owner;

   @Override
   public Object invoke() {
      this.owner.getAdContainer().setVisibility(View.GONE);
      return Unit.a;
   }

   public HideContainerAction(MixedAdBannerContainer owner) {
      super(0);
      this.owner = owner;
   }
}
