/*
 * Runs the end callback of the wrapped AdCountDownView when a click arrives. If that view has no
 * end callback set, the click does nothing.
 */
package app.braribex.ui;

import android.view.View;

import com.dratetia.rentaria.widget.AdCountDownView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdCountDownClickListener implements View.OnClickListener {
   public final AdCountDownView countDownView;

   public AdCountDownClickListener(AdCountDownView countDownView) {
      this.countDownView = countDownView;
   }

   @Override
   public final void onClick(View view) {
      Function0<Unit> end = this.countDownView.getEnd();
      if(end != null) {
         end.invoke();
      }

   }
}
