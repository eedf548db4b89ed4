/*
 * Holds the settings for one image load. The constructor takes many parameters but keeps only ten,
 * the ones DefaultRequestConfigurer reads.
 */
package app.transform;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;

public class LoadOptions  {

    /**
     * Chooses which corners RoundedCornersTransform curves; each OTHER_ value curves every corner
     * except the named one, and each DIAGONAL value curves the named corner and its opposite.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT
    }

    /**
     * Must be non-null, or canLoad rejects the load.
     */
    public String model;

    public Drawable placeholder;

    public ImageView target;

    /**
     * Read only when placeholder is null, and only if greater than zero.
     */
    public int placeholderRes;

    public boolean circleCrop;

    /**
     * A value above zero rounds corners, but only when circleCrop is false.
     */
    public int radius;

    public CornerType cornerType;

    public boolean fitCenter;

    /**
     * False disables disk caching whatever cacheMode says.
     */
    public boolean diskCache;

    public CacheMode cacheMode;

    public LoadOptions(String model, Drawable placeholder, int placeholderRes, ImageView target, boolean circleCrop, int radius, CornerType cornerType, boolean fitCenter, boolean centerCrop, int imageWidth, int imageHeight, boolean isAnimate, boolean diskCache, CacheMode cacheMode, boolean isDownloadOnly, int errorRes, int fallbackRes, Priority priority, boolean scaleWidth, boolean scaleHeight, DecodeFormat format, boolean blur, Options opts) {
        this.model = model;
        this.placeholder = placeholder;
        this.target = target;
        this.placeholderRes = placeholderRes;
        this.circleCrop = circleCrop;
        this.radius = radius;
        this.cornerType = cornerType;
        this.fitCenter = fitCenter;
        this.diskCache = diskCache;
        this.cacheMode = cacheMode;
    }
}
