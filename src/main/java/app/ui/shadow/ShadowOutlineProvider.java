/*
 * Gives a view its outline from the view's background drawable. The outline alpha comes from the
 * helper's shadowAlpha, or is zero when the provider was built with zero elevation.
 */
package app.ui.shadow;

public final class ShadowOutlineProvider extends android.view.ViewOutlineProvider {
   public final app.ui.shadow.ShadowLayoutHelper layout;
   public final int elevation;

   @java.lang.Override()
   public void getOutline(@org.jetbrains.annotations.NotNull()
   android.view.View view, @org.jetbrains.annotations.NotNull()
   android.graphics.Outline outline) {
      android.graphics.drawable.Drawable drawable = null;

      int width = view.getWidth();
      int height = view.getHeight();

      // A view of zero size leaves the outline untouched.
      if (width != 0 && height != 0) {
         if ((drawable = view.getBackground()) != null) {
            drawable.getOutline(outline);
         }

         // shadowAlpha is read live, so setShadowAlpha followed by invalidateOutline changes the
         // shadow without a new provider.
         outline.setAlpha((float) (this.elevation == 0 ? 0 : this.layout.shadowAlpha));
      }
   }

   public ShadowOutlineProvider(@org.jetbrains.annotations.NotNull()
   app.ui.shadow.ShadowLayoutHelper layout, int elevation) {
      super();

      this.layout = layout;
      this.elevation = elevation;
   }
}
