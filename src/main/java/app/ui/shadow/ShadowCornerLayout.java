package app.ui.shadow;

/**
 * Contract for views with a rounded, shadowed background; the radius, border, fill and shadow
 * values are set through it.
 */
public interface ShadowCornerLayout {
   @org.jetbrains.annotations.NotNull()
   float[] getCornerRadii();

   int getRadius();

   float getShadowAlpha();

   int getShadowColor();

   int getShadowElevation();

   @org.jetbrains.annotations.NotNull()
   app.ui.shadow.ShadowLayoutWrapper getShadowLayoutWrapper();

   void setBorderColor(@androidx.annotation.ColorInt()
   int color);

   void setBorderWidth(int borderWidth);

   void setCornerRadii(@org.jetbrains.annotations.NotNull()
   float[] radii);

   void setRadius(int cornerRadius);

   void setShadowAlpha(float alpha);

   /**
    * Shadow colour only shows from API 28.
    */
   @android.annotation.TargetApi(value = 28)
   void setShadowColor(int shadowColor);

   void setShadowElevation(int shadowElevation);

   void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL);

   void setSolidColor(@androidx.annotation.ColorInt()
   int solidColor);
}
