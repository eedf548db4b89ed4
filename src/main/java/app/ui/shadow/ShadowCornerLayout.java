/*
 * Default methods route each shadow and corner getter and setter to the object returned by
 * getShadowLayoutWrapper. A view gets the whole API by implementing that one method. Because the
 * target is itself a ShadowCornerLayout, a target that kept these defaults and returned itself
 * would recurse without end.
 */
package app.ui.shadow;

public interface ShadowCornerLayout {
   // A layout hands each call to its shadow helper (getShadowLayoutWrapper), which overrides them all.
   @org.jetbrains.annotations.NotNull()
   default float[] getCornerRadii() {
        return getShadowLayoutWrapper().getCornerRadii();
    }

   /**
    * Gives the uniform corner radius, which is zero or less when per-corner radii shape the view.
    */
   default int getRadius() {
        return getShadowLayoutWrapper().getRadius();
    }

   default float getShadowAlpha() {
        return getShadowLayoutWrapper().getShadowAlpha();
    }

   default int getShadowColor() {
        return getShadowLayoutWrapper().getShadowColor();
    }

   default int getShadowElevation() {
        return getShadowLayoutWrapper().getShadowElevation();
    }

   /**
    * The only abstract method. It must return a non-null target, and every forwarded call asks for
    * it again.
    */
   @org.jetbrains.annotations.NotNull()
   app.ui.shadow.ShadowLayoutWrapper getShadowLayoutWrapper();

   default void setBorderColor(@androidx.annotation.ColorInt()
   int color) {
        getShadowLayoutWrapper().setBorderColor(color);
    }

   default void setBorderWidth(int borderWidth) {
        getShadowLayoutWrapper().setBorderWidth(borderWidth);
    }

   default void setCornerRadii(@org.jetbrains.annotations.NotNull()
   float[] radii) {
        getShadowLayoutWrapper().setCornerRadii(radii);
    }

   default void setRadius(int cornerRadius) {
        getShadowLayoutWrapper().setRadius(cornerRadius);
    }

   default void setShadowAlpha(float alpha) {
        getShadowLayoutWrapper().setShadowAlpha(alpha);
    }

   /**
    * Marked for API 28, where outline shadow colors exist; on older releases the helper only
    * stores the color.
    */
   @android.annotation.TargetApi(value = 28)
   default void setShadowColor(int shadowColor) {
        getShadowLayoutWrapper().setShadowColor(shadowColor);
    }

   default void setShadowElevation(int shadowElevation) {
        getShadowLayoutWrapper().setShadowElevation(shadowElevation);
    }

   default void setShowBorderOnlyBeforeL(boolean showBorderOnlyBeforeL) {
        getShadowLayoutWrapper().setShowBorderOnlyBeforeL(showBorderOnlyBeforeL);
    }

   default void setSolidColor(@androidx.annotation.ColorInt()
   int solidColor) {
        getShadowLayoutWrapper().setSolidColor(solidColor);
    }
}
