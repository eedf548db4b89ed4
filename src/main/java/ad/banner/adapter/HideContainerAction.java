/*
 * Kotlin zero-argument function that hides its owner's ad container by setting it to GONE and
 * returns Unit, for use where a Function0 callback is expected.
 */
package ad.banner.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class HideContainerAction extends Lambda implements kotlin.jvm.functions.Function0 {
   public final MixedAdBannerContainer owner;

   @Override
   public Object invoke() {
      this.owner.getAdContainer().setVisibility(View.GONE);
      return Unit.INSTANCE;
   }

   public HideContainerAction(MixedAdBannerContainer owner) {
      super(0);
      this.owner = owner;
   }
}
