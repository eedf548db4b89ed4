/*
 * Kotlin observable Boolean that backs the animating flag of BitmapRevealDrawable.
 */
package app.ad.banner;

import kotlin.properties.ObservableProperty;

public final class AnimatingFlagProperty extends ObservableProperty<Boolean> {
    public final BitmapRevealDrawable drawable;

    public AnimatingFlagProperty(Object obj, Object obj2, BitmapRevealDrawable bitmapRevealDrawable) {
        // The second argument becomes the initial value; it must be a Boolean or the cast throws.
        super((Boolean) obj2);
        this.drawable = bitmapRevealDrawable;
    }
}
