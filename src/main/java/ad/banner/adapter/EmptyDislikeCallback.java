/*
 * Dislike listener for the mediation SDK that ignores every event. onSelected only requires value
 * to be non-null and throws when it is null.
 */
package ad.banner.adapter;

import com.bytedance.msdk.api.TTDislikeCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EmptyDislikeCallback implements TTDislikeCallback {
   @Override
   public void onSelected(int position, @NotNull String value) {
      Intrinsics.checkNotNullParameter(value, "value");
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onRefuse() {
   }
}
