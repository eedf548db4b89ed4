/*
 * Shapes an owner view's background, border, clip, elevation and shadow color from styled
 * attributes, and keeps them current as setters change values. The constructor reads attributes
 * into fields, then applyShape builds the GradientDrawable background, sets elevation and shadow
 * color, and installs a ShadowOutlineProvider that reads shadowAlpha back from this object. Later
 * setters patch the drawable directly, rerun applyShape, or call refreshElevation to redraw the
 * outline.
 */
package app.ui.shadow;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;

import androidx.core.view.ViewCompat;

public final class ShadowLayoutHelper implements app.ui.shadow.ShadowLayoutWrapper {
   public int shadowElevation;
   public int shadowColor;
   public float shadowAlpha;
   public int solidColor;
   public int borderColor;
   public int borderWidth;
   public int radius;
   public int contentInset;
   /**
    * While this is true, applyShape adds no stroke, and it starts true.
    */
   public boolean showBorderOnlyBeforeL;
   public int cornerRadiusTopLeft;
   public int cornerRadiusTopRight;
   public int cornerRadiusBottomLeft;
   public int cornerRadiusBottomRight;
   /**
    * Per-corner radii, two floats per corner. Only applyShape assigns this, and only when the
    * uniform radius is zero or less; otherwise it stays null.
    */
   public float[] cornerRadii;
   public android.graphics.drawable.GradientDrawable background;
   public final android.view.View mOwner;

   /**
    * Rebuilds the look from the current fields: shape, fill, optional border, shadow color, clip,
    * elevation, and a new outline provider bound to the given elevation.
    */
   public void applyShape(int cornerRadius, int shadowElevation) {
      int shadowColor = this.shadowColor;
      this.shadowElevation = shadowElevation;
      this.shadowColor = shadowColor;
      this.radius = cornerRadius;

      // A positive uniform radius wins, and the four per-corner fields are ignored.
      if (cornerRadius > 0) {
         this.background.setCornerRadius((float) cornerRadius);
      } else {
         // The order is top-left, top-right, bottom-right, bottom-left, each as an x,y pair. With
         // top-left 8 and the other corners 0, this gives {8,8,0,0,0,0,0,0}.
         float[] cornerRadii = this.cornerRadii = new float[]{(float) this.cornerRadiusTopLeft, (float) this.cornerRadiusTopLeft, (float) this.cornerRadiusTopRight, (float) this.cornerRadiusTopRight, (float) this.cornerRadiusBottomRight, (float) this.cornerRadiusBottomRight, (float) this.cornerRadiusBottomLeft, (float) this.cornerRadiusBottomLeft};
         this.background.setCornerRadii(cornerRadii);
      }

      this.background.setColor(this.solidColor);

      // A zero border color draws no border. showBorderOnlyBeforeL must also be false for this
      // branch to run.
      if (this.borderColor != 0 && !this.showBorderOnlyBeforeL) {
         this.background.setStroke(this.borderWidth, this.borderColor);
      }

      // Outline shadow color setters exist only from API 28, so older releases keep the default
      // shadow color.
      if (android.os.Build.VERSION.SDK_INT >= 28) {
         this.mOwner.setOutlineAmbientShadowColor(shadowColor);
         this.mOwner.setOutlineSpotShadowColor(shadowColor);
      }

      this.mOwner.setClipToOutline(cornerRadius > 0);
      this.mOwner.setElevation((float) (shadowElevation == 0 ? 0.0F : shadowElevation));
      // The provider keeps this elevation to choose the outline alpha; only a later applyShape
      // installs a new one.
      this.mOwner.setOutlineProvider((android.view.ViewOutlineProvider) (new ShadowOutlineProvider(this, shadowElevation)));
      ViewCompat.setBackground(this.mOwner, (android.graphics.drawable.Drawable) this.background);
   }

   @android.annotation.TargetApi(value = 28)
   @java.lang.Override()
   public void setShadowColor(int shadowColor) {
      if (this.shadowColor == shadowColor) {
         return;
      }

      this.shadowColor = shadowColor;

      // Below API 28 the color is only stored.
      if (android.os.Build.VERSION.SDK_INT >= 28) {
         this.mOwner.setOutlineAmbientShadowColor(shadowColor);
         this.mOwner.setOutlineSpotShadowColor(shadowColor);
      }
   }

   /**
    * Invalidating the outline makes the provider run again and pick up the current shadowAlpha.
    */
   public final void refreshElevation() {
      this.mOwner.setElevation((float) (this.shadowElevation == 0 ? 0.0F : this.shadowElevation));
      this.mOwner.invalidateOutline();
   }

   /**
    * Seeds defaults, overrides them from the attributes, then calls applyShape once so the owner
    * shows the result.
    */
   public ShadowLayoutHelper(@org.jetbrains.annotations.NotNull()
   android.content.Context context, @org.jetbrains.annotations.Nullable()
   android.util.AttributeSet attrs, int defStyleAttr, @org.jetbrains.annotations.NotNull()
   android.view.View mOwner) {
      super();

      this.mOwner = mOwner;
      this.background = new GradientDrawable();
      this.solidColor = -1;
      this.borderWidth = 1;
      this.showBorderOnlyBeforeL = true;
      this.shadowAlpha = 0.6F;
      this.shadowColor = -16777216;

      int cornerRadius = 0;
      int elevation;

      // With no attribute set and no default style there is nothing to read, so radius and
      // elevation stay zero.
      if (attrs == null && defStyleAttr == 0) {
         elevation = 0;
      } else {
         // Reads through ShadowAttrs.SHADOW_ATTRS, with defStyleAttr as the fallback style.
         // getIndex returns positions in that array.
         TypedArray ta = context.obtainStyledAttributes(attrs, ShadowAttrs.SHADOW_ATTRS, defStyleAttr, 0);
         int indexCount = ta.getIndexCount();
         cornerRadius = 0;
         elevation = 0;

         // 下标对应 ShadowAttrs.SHADOW_ATTRS 中的位置
         for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);

            // getIndexCount counts only the attributes that are actually set, so unset ones keep
            // their seeded defaults.
            if (index == 10) {
               this.solidColor = ta.getColor(index, this.solidColor);
            } else if (index == 1) {
               this.borderColor = ta.getColor(index, this.borderColor);
            } else if (index == 2) {
               this.borderWidth = ta.getDimensionPixelSize(index, this.borderWidth);
            } else if (index == 9) {
               this.showBorderOnlyBeforeL = ta.getBoolean(index, this.showBorderOnlyBeforeL);
            } else if (index == 5) {
               this.contentInset = ta.getDimensionPixelSize(index, this.contentInset);
            } else if (index == 8) {
               elevation = ta.getDimensionPixelSize(index, elevation);
            } else if (index == 7) {
               this.shadowAlpha = ta.getFloat(index, this.shadowAlpha);
            } else if (index == 6) {
               cornerRadius = ta.getDimensionPixelSize(index, 0);
            } else if (index == 11) {
               this.cornerRadiusTopLeft = ta.getDimensionPixelSize(index, 0);
            } else if (index == 12) {
               this.cornerRadiusTopRight = ta.getDimensionPixelSize(index, 0);
            } else if (index == 3) {
               this.cornerRadiusBottomLeft = ta.getDimensionPixelSize(index, 0);
            } else if (index == 4) {
               this.cornerRadiusBottomRight = ta.getDimensionPixelSize(index, 0);
            }
         }

         // The TypedArray must be recycled once read, and ta must not be used after this.
         ta.recycle();
      }

      // A radius of 0 sends applyShape down the per-corner branch, even when all four corners are
      // zero.
      this.applyShape(cornerRadius, elevation);
   }

   @java.lang.Override()
   @org.jetbrains.annotations.NotNull()
   public float[] getCornerRadii() {
      // This stays null until applyShape takes the per-corner branch, so callers get an empty
      // array rather than null.
      float[] radii = this.cornerRadii;
      return radii == null ? new float[0] : radii;
   }

   @java.lang.Override()
   public int getRadius() {
      return this.radius;
   }

   @java.lang.Override()
   public float getShadowAlpha() {
      return this.shadowAlpha;
   }

   @java.lang.Override()
   public int getShadowColor() {
      return this.shadowColor;
   }

   @java.lang.Override()
   public int getShadowElevation() {
      return this.shadowElevation;
   }

   @java.lang.Override()
   @org.jetbrains.annotations.NotNull()
   public app.ui.shadow.ShadowLayoutWrapper getShadowLayoutWrapper() {
      // Returning itself does not loop, because this class overrides every ShadowCornerLayout
      // default.
      return (app.ui.shadow.ShadowLayoutWrapper) this;
   }

   @java.lang.Override()
   public void setBorderColor(@androidx.annotation.ColorInt()
   int borderColor) {
      this.borderColor = borderColor;
      // Draws the stroke at once with the stored width, regardless of showBorderOnlyBeforeL.
      this.background.setStroke(this.borderWidth, borderColor);
   }

   @java.lang.Override()
   public void setBorderWidth(int borderWidth) {
      this.borderWidth = borderWidth;
      this.background.setStroke(borderWidth, this.borderColor);
   }

   @java.lang.Override()
   public void setCornerRadii(@org.jetbrains.annotations.NotNull()
   float[] radii) {
      // Changes only the drawable, so getCornerRadii still returns the array that applyShape
      // stored.
      this.background.setCornerRadii(radii);
   }

   @java.lang.Override()
   public void setRadius(int cornerRadius) {
      // A changed radius rebuilds everything through applyShape, including a new outline provider.
      if (this.radius != cornerRadius) {
         this.applyShape(cornerRadius, this.shadowElevation);
      }
   }

   @java.lang.Override()
   public void setShadowAlpha(float shadowAlpha) {
      // Equal values return early; otherwise the outline is invalidated so the provider reads the
      // new alpha.
      if (this.shadowAlpha == shadowAlpha) {
         return;
      }

      this.shadowAlpha = shadowAlpha;
      this.refreshElevation();
   }

   @java.lang.Override()
   public void setShadowElevation(int shadowElevation) {
      if (this.shadowElevation == shadowElevation) {
         return;
      }

      this.shadowElevation = shadowElevation;
      this.refreshElevation();
   }

   @java.lang.Override()
   public void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
      // Only stores the flag and refreshes the outline; the stroke changes when applyShape or a
      // border setter next runs.
      this.showBorderOnlyBeforeL = showBorderOnlyBeforeL;
      this.refreshElevation();
   }

   @java.lang.Override()
   public void setSolidColor(int solidColor) {
      this.solidColor = solidColor;
      this.background.setColor(solidColor);
   }
}
