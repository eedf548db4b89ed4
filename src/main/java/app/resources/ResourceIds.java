package app.resources;

import com.dratetia.rentaria.R;

/**
 * Attribute sets the scanner views read from their layout tags.
 */
public final class ResourceIds {
    /** CompoundBarcodeView: index 0 the scanner layout. */
    public static final int[] extraAttrIds = R.styleable.CompoundBarcodeView;
    /** ViewfinderView: 0 possible-result colour, 1 result colour, 2 scan-line drawable, 3 mask colour. */
    public static final int[] attrIds = R.styleable.ViewfinderView;

    private ResourceIds() {
    }
}
