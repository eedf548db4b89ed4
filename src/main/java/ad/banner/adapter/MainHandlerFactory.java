/*
 * Shared zero-argument function that builds a new Handler bound to the main looper each time it is
 * invoked; BannerPagerAdapter hands it to lazy.
 */
package ad.banner.adapter;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Lambda;

public final class MainHandlerFactory extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final MainHandlerFactory instance = new MainHandlerFactory();

   @Override
   public Object invoke() {
      return new Handler(Looper.getMainLooper());
   }

   public MainHandlerFactory() {
      super(0);
   }
}
