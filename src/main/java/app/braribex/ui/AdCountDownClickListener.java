package app.braribex.ui;

import android.view.View;

import com.dratetia.rentaria.widget.AdCountDownView;

import o1.p;
import o1.x.b.a;

public final class AdCountDownClickListener implements View.OnClickListener {
   public final AdCountDownView countDownView;

   public AdCountDownClickListener(AdCountDownView countDownView) {
      this.countDownView = countDownView;
   }

   @Override
   public final void onClick(View view) {
      a<p> end = this.countDownView.getEnd();
      if(end != null) {
         end.invoke();
      }

   }
}
