/*
 * Interpolates linearly between two Numbers as doubles: start 10, end 20 and fraction 0.25 give
 * 12.5. Values that are not Numbers throw ClassCastException.
 */
package app.braribex.ui;

import android.animation.TypeEvaluator;

public final class DoubleEvaluator implements TypeEvaluator {
   @Override
   public Object evaluate(float fraction, Object startValue, Object endValue) {
      double start = ((Number)startValue).doubleValue();
      double end = ((Number)endValue).doubleValue();
      return (Object)Double.valueOf((end - start) * (double)fraction + start);
   }
}
