/*
 * On any full adapter data change, destroys every cached AdContainerView of a MixedSingleAdView
 * and empties the cache, so later lookups must build new views. Item-range notifications do not
 * reach this method.
 */
package ad.banner2;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.banner.AdContainerView;

import com.dratetia.support.ad.business.MixedSingleAdView;

import java.util.Iterator;
import java.util.Map;

public final class SingleAdDataObserver extends RecyclerView.AdapterDataObserver {
   @Override
   public void onChanged() {
      super.onChanged();
      Iterator iterator = this.adView.cachedAdViews.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         AdContainerView value = (AdContainerView)entry.getValue();
         value.onDestroy();
      }

      // The map is cleared after the loop, because removing entries during entrySet iteration
      // would break the iterator.
      this.adView.cachedAdViews.clear();
   }

   public SingleAdDataObserver(MixedSingleAdView adView) {
      super();
      this.adView = adView;
   }

   public final MixedSingleAdView adView;
}
