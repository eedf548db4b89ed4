/*
 * Rotates a view in 3D about its center around one axis, from fromDegrees to toDegrees. initialize
 * must run first, because it creates the Camera, sets the pivot to the view center and reads the
 * screen density. Until then, applyTransformation leaves the transformation untouched.
 */
package app.braribex.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class FlipAnimation extends Animation {
   /**
    * Axis values: 0 rotates about X, 1 about Y, and any other value about Z.
    */
   public static final int DEFAULT_AXIS = 0;
   public final byte axis;
   public Camera camera;
   @Nullable
   public final Context context;
   public final float fromDegrees;
   public float pivotX;
   public float pivotY;
   /**
    * Screen density; it stays 1.0 when no Context is given.
    */
   public float scale;
   public final float toDegrees;

   public FlipAnimation(@Nullable Context context, float fromDegrees, float toDegrees, byte axis) {
      this.context = context;
      this.fromDegrees = fromDegrees;
      this.toDegrees = toDegrees;
      this.axis = axis;
      this.scale = 1.0F;
   }

   @Override
   public void applyTransformation(float interpolatedTime, @Nullable Transformation transformation) {
      super.applyTransformation(interpolatedTime, transformation);
      Camera camera = this.camera;
      if(camera != null && transformation != null) {
         Intrinsics.checkNotNull(camera);
         Matrix matrix = transformation.getMatrix();
         float from = this.fromDegrees;
         // Maps animation progress to degrees: from 0 to 180 at time 0.5 gives 90.
         interpolatedTime = (this.toDegrees - from) * interpolatedTime + from;
         // save and restore wrap the rotation so the Camera starts from its saved state on every
         // frame.
         camera.save();
         camera.setLocation(0.0F, 0.0F, 180.0F);
         byte axis = this.axis;
         if(axis == 0) {
            camera.rotateX(interpolatedTime);
         } else if(1 == axis) {
            camera.rotateY(interpolatedTime);
         } else {
            camera.rotateZ(interpolatedTime);
         }

         camera.getMatrix(matrix);
         camera.restore();
         // scale the perspective terms by screen density
         float[] values = new float[9];
         matrix.getValues(values);
         // Entries 6 and 7 of the 3x3 matrix are its perspective terms; at density 3.0 each
         // becomes a third of its value.
         values[6] /= this.scale;
         values[7] /= this.scale;
         matrix.setValues(values);
         // Moving the pivot to the origin before the rotation and back afterwards makes the view
         // turn about its center, which for a 200 by 100 view is (100, 50).
         matrix.preTranslate(-this.pivotX, -this.pivotY);
         matrix.postTranslate(this.pivotX, this.pivotY);
      }
   }

   @Override
   public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
      this.camera = new Camera();
      this.pivotY = (float)height / 2.0F;
      this.pivotX = (float)width / 2.0F;
      Context context = this.context;
      if(context != null) {
         Resources resources = context.getResources();
         Intrinsics.checkNotNullExpressionValue(resources, "it.resources");
         this.scale = resources.getDisplayMetrics().density;
      }

   }
}
