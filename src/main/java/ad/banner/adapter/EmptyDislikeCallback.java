package ad.banner.adapter;

import com.bytedance.msdk.api.TTDislikeCallback;

import o1.x.c.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EmptyDislikeCallback implements TTDislikeCallback {
   @Override
   public void onSelected(int position, @NotNull String value) {
      Intrinsics.f(value, "value");
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onRefuse() {
   }
}
