/*
 * Pairs a photo with a selected flag that the thumbnail strip draws.
 */
package photopick.model;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SelectablePhoto {
    public PhotoModel photo;
    public boolean selected;
}
